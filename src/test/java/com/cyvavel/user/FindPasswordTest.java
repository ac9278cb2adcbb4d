/*
 * Drives FindPasswordActivity in two modes. Opened from LoginActivity's link, it resets a password
 * by e-mail or by phone. Opened with extras "key" 1 and "intent_name", it changes a logged-in
 * user's e-mail. The find_mail field accepts either an address or a phone number, and a phone
 * number reveals the SMS-code row. UserRoutes' mail and SMS outboxes hold the texts the server
 * sent, and the tests read codes and passwords back from them.
 */
package com.cyvavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.FindPasswordActivity;
import com.cyvavel.activity.ui.LoginActivity;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.standin.UserRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Find the password by e-mail or phone (from the log-in screen), and change the e-mail. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class FindPasswordTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /**
     * Clicks the log-in screen's find-password link and returns the FindPasswordActivity that
     * click started.
     */
    private static FindPasswordActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.find_password).performClick();
        return Steps.next(login, FindPasswordActivity.class);
    }

    @Test
    public void findPasswordByEmailSendsTheMail() throws Exception {
        FindPasswordActivity find = openFromLogin();
        Steps.type(find, R.id.find_mail, "lina@example.com");
        find.findViewById(R.id.commit).performClick();
        // The activity finishes once the mail request completes, and the toast names the address
        // that was entered.
        Steps.until(find::isFinishing);
        Steps.toast("重置密码的邮件已发送至lina@example.com");
        assertTrue(UserRoutes.mailOutbox.get("lina@example.com").contains("重置密码"));
    }

    @Test
    public void findPasswordByPhoneGivesANewPasswordThatLogsIn() throws Exception {
        FindPasswordActivity find = openFromLogin();
        View codeRow = find.findViewById(R.id.find_word_code);
        Steps.type(find, R.id.find_mail, "13900139000");
        find.findViewById(R.id.commit).performClick();
        // Committing a phone number does not submit; it makes the code row visible.
        assertEquals(View.VISIBLE, codeRow.getVisibility());

        find.findViewById(R.id.findword_message).performClick();
        Steps.toast("验证码已发送，请注意查收");
        // Steps.digits pulls the digits out of the latest SMS text sent to this number, which here
        // is the verification code.
        Steps.type(find, R.id.find_user_message, Steps.digits(UserRoutes.smsOutbox.get("13900139000")));
        find.findViewById(R.id.commit).performClick();
        Steps.until(find::isFinishing);
        Steps.toast("新密码已通过短信发送到您的手机");

        // The new password arrives by SMS to the same number, so the same digit extraction yields
        // the password used to log in.
        LoginActivity login = Steps.logIn("13900139000", Steps.digits(UserRoutes.smsOutbox.get("13900139000")));
        assertEquals("李娜", UserManager.getUserName(login));
    }

    @Test
    public void changeEmailOfTheLoggedInUser() throws Exception {
        Steps.logIn("zhangwei", "abc12345");
        // key 1 switches the screen to e-mail change mode, and intent_name pre-fills the current
        // address and sets the user_info_edit title, as the next two asserts check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPasswordActivity.class)
                .putExtra("key", 1).putExtra("intent_name", "zhangwei@example.com");
        FindPasswordActivity change = Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
        assertEquals("zhangwei@example.com", Steps.text(change, R.id.find_mail));
        assertEquals(change.getString(R.string.user_info_edit), Steps.text(change, R.id.title));

        Steps.type(change, R.id.find_mail, "zw@example.com");
        change.findViewById(R.id.commit).performClick();
        Steps.until(change::isFinishing);
        Steps.toast("邮箱修改成功");
        assertEquals("zw@example.com", UserManager.getUserEmail(change));
        // The e-mail change request must carry the stored user token in its cookie header.
        assertTrue(Steps.last("/api/v1/user/reemail").header("cookie").contains(UserManager.getUserToken(change)));
    }
}
