package com.cyvavel.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.LoginActivity;
import com.cyvavel.standin.StandInServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the user tests: bounded waits, the right menu, typing, what the server got. */
final class Steps {

    private Steps() {
    }

    /** Runs the main looper (its clock too) until the condition holds, up to 10 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** Waits for the toast with that text. */
    static void toast(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in from the log-in screen and waits until it closes. */
    static LoginActivity logIn(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, name);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        until(login::isFinishing);
        return login;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether a text view under the view shows that text. */
    static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.equals(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts the screen the last tap on this screen asked for (checked to be the expected class). */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("tap opened " + next);
        }
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Opens the right menu of a menu screen, taps the row, and starts the screen the tap asked for. */
    static <T extends Activity> T fromRightMenu(Activity menuScreen, int rowId, Class<T> expected) {
        menuScreen.findViewById(R.id.iv_titlebar_right).performClick();
        menuScreen.findViewById(rowId).performClick();
        return next(menuScreen, expected);
    }

    /** Requests the stand-in server got for a path. */
    static int requests(String path) {
        StandInServer server = StandInServer.start();
        synchronized (server) {
            return (int) server.log.stream().filter(r -> r.path.equals(path)).count();
        }
    }

    /** The newest request for a path. */
    static StandInServer.Request last(String path) {
        StandInServer server = StandInServer.start();
        synchronized (server) {
            for (int i = server.log.size() - 1; i >= 0; i--) {
                if (server.log.get(i).path.equals(path)) {
                    return server.log.get(i);
                }
            }
        }
        return null;
    }

    /** The 6-digit number in an SMS text. */
    static String digits(String sms) {
        return sms.replaceAll("\\D*(\\d{6}).*", "$1");
    }
}
