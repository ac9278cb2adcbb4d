/*
 * Shared steps for the user tests, built on com.cyvavel.Tasks, whose until, next, last, requests
 * and toast the tests call through this class. The steps cover logging in, filling and reading
 * views, and finding a text anywhere under a view. They also cover going through the right menu
 * and pulling a code out of an SMS.
 */
package com.cyvavel.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.LoginActivity;

import org.robolectric.Robolectric;

/** Shared steps of the user tests: bounded waits, the right menu, typing, what the server got. */
final class Steps extends com.cyvavel.Tasks {

    private Steps() {
    }

    /** Logs in from the log-in screen and waits until it closes. */
    static LoginActivity logIn(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, name);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        // Returns only once the log-in screen is finishing, waiting no longer than until allows.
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
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        T screen = com.cyvavel.Tasks.next(from, expected);
        // Idling the main looper runs what the new screen posted while starting, before the caller
        // reads from it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Opens the right menu of a menu screen, taps the row, and starts the screen the tap asked for. */
    static <T extends Activity> T fromRightMenu(Activity menuScreen, int rowId, Class<T> expected) {
        // The title-bar button is tapped first, then the row.
        menuScreen.findViewById(R.id.iv_titlebar_right).performClick();
        menuScreen.findViewById(rowId).performClick();
        return next(menuScreen, expected);
    }

    /** The 6-digit number in an SMS text. */
    static String digits(String sms) {
        // For example "验证码 482913，5分钟内有效" gives 482913: \D* takes the leading non-digits, the
        // group keeps six digits and .* drops the rest of the line. A text without six digits in a
        // row comes back unchanged.
        return sms.replaceAll("\\D*(\\d{6}).*", "$1");
    }
}
