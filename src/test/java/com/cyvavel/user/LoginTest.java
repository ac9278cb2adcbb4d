/*
 * Checks LoginActivity end to end against StandInServer. A site-account log-in stores the user in
 * UserManager and appears in HomeActivity's right menu. Refused attempts leave the user logged
 * out, and the Weibo and QQ buttons log in platform users with their own user types.
 * Steps.requests and Steps.last read the server's request log, so counts are taken before an
 * action and compared after it. The menu test keeps the HomeActivity controller so it can pause
 * and resume the screen to redraw the account label.
 */
package com.cyvavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.LoginActivity;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in from the right menu: site account, the server's refusals, Weibo / QQ sign-in. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /**
     * Opens the log-in screen through the right menu's log-in row of this home screen and returns
     * the LoginActivity that was started.
     */
    private static LoginActivity openLogin(ActivityController<HomeActivity> menu) {
        return Steps.fromRightMenu(menu.get(), R.id.user_login_layout, LoginActivity.class);
    }

    @Test
    public void logInSavesTheUserAndTheMenuShowsIt() throws Exception {
        ActivityController<HomeActivity> menu = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView account = (TextView) menu.get().findViewById(R.id.act_text);
        assertEquals(menu.get().getString(R.string.sliding_menu_account_login), account.getText().toString());

        LoginActivity login = openLogin(menu);
        Steps.type(login, R.id.username, "zhangwei");
        Steps.type(login, R.id.password, "abc12345");
        login.findViewById(R.id.login).performClick();
        Steps.until(login::isFinishing);

        // A successful log-in finishes the screen with RESULT_OK for its caller, and the username
        // is the one sent in the /login request.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("zhangwei", Steps.last("/login").param("username"));
        assertTrue(UserManager.isLogined(login));
        assertTrue(UserManager.isPeopleLogin(login));
        assertEquals("张伟", UserManager.getUserName(login));
        // The stored token is expected to be exactly 32 characters long.
        assertEquals(32, UserManager.getUserToken(login).length());

        // The label is read again only after the home screen has been paused and resumed, which is
        // when the menu shows the logged-in name.
        menu.pause().resume();
        assertEquals("张伟", account.getText().toString());
    }

    @Test
    public void emptyFieldsWrongPasswordAndInactiveAccountKeepTheUserOut() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int before = Steps.requests("/login");
        // With empty fields the click shows the username_null toast and sends no /login request,
        // as the unchanged count proves.
        login.findViewById(R.id.login).performClick();
        assertEquals(login.getString(R.string.username_null), ShadowToast.getTextOfLatestToast());
        assertEquals(before, Steps.requests("/login"));

        Steps.type(login, R.id.username, "zhangwei");
        Steps.type(login, R.id.password, "wrong-pass");
        login.findViewById(R.id.login).performClick();
        // A wrong password keeps the screen open and leaves the user logged out.
        Steps.toast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserManager.isLogined(login));

        // type "3": registered, not activated
        Steps.type(login, R.id.username, "wangfang@example.com");
        Steps.type(login, R.id.password, "wf123456");
        login.findViewById(R.id.login).performClick();
        // An account that is registered but not yet activated is answered with a dialog mentioning
        // activation rather than a toast; the test waits for it because the reply arrives
        // asynchronously.
        Steps.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("激活"));
        assertFalse(UserManager.isLogined(login));
    }

    @Test
    public void weiboAndQqSignInLogInWithThePlatformUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_weibo).performClick();
        Steps.until(login::isFinishing);
        StandInServer.Request weibo = Steps.last("/api/v1/user/login/weibo");
        // The name sent to the Weibo endpoint matches the name saved locally, and user type "2"
        // marks a Weibo log-in.
        assertEquals(UserManager.getUserName(login), weibo.param("name"));
        assertEquals("2", UserManager.getUserType(login));
        assertTrue(UserManager.isWeiboLogin(login));

        // QQ uses a fresh LoginActivity; exactly one new QQ request is expected, and user type "3"
        // marks a QQ log-in.
        int qq = Steps.requests("/api/v1/user/login/qq");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.login_qq).performClick();
        Steps.until(again::isFinishing);
        assertEquals(qq + 1, Steps.requests("/api/v1/user/login/qq"));
        assertEquals("3", UserManager.getUserType(again));
        assertTrue(UserManager.isQQLogin(again));
    }
}
