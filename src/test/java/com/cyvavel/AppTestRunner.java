/*
 * Runs every test under Robolectric with a class-loader setup changed so that org.apache.http
 * classes are not taken from the sandbox's Android classes. Tests select it with RunWith.
 */
package com.cyvavel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The one runner of every test: Robolectric, with org.apache.http taken from httpclient 4.5.14 rather than from
 * android-all's old copies (mixed classes fail with NoSuchMethodError).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The package, and the one client class named on its own, are left out of the sandbox so
        // that they load from the test classpath and are never mixed with Android's copies.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquireClass("org.apache.http.impl.client.SystemDefaultHttpClient")
                .build();
    }
}
