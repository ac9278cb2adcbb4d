// Stand-in for Baidu Frontia's FrontiaApplication (com.baidu.frontia): the base Application class; the stand-in sets up nothing.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
