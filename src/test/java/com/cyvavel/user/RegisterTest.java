/*
 * Exercises RegisterActivity, opened from LoginActivity, against StandInServer's getCode and
 * register endpoints. The phone form needs an SMS code, which is read back from
 * UserRoutes.smsOutbox. The e-mail form appears after a tab click followed by a looper idle.
 * formChecksAgreementAndTheCodeLock runs its checks in sequence on one activity, so each step
 * inherits the earlier field values and the running countdown; the request counts taken at its
 * start show which checks sent nothing. After each successful registration, a log-in through Steps
 * shows the new account works.
 */
package com.cyvavel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.LoginActivity;
import com.cyvavel.activity.ui.ProtocolActivity;
import com.cyvavel.activity.ui.RegisterActivity;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.standin.UserRoutes;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register by phone and by e-mail from the log-in screen, the form's checks, and the agreement. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class RegisterTest {

    /**
     * Request paths looked up in StandInServer's log through Steps.requests and Steps.last.
     */
    private static final String GET_CODE = "/api/v1/user/getCode";
    private static final String REGISTER = "/api/v1/user/register";

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /**
     * Clicks the log-in screen's register link and returns the RegisterActivity that click
     * started.
     */
    private static RegisterActivity openRegister(LoginActivity login) {
        login.findViewById(R.id.register).performClick();
        return Steps.next(login, RegisterActivity.class);
    }

    @Test
    public void registerByPhoneWithTheSmsCodeThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = openRegister(login);
        Button getCode = (Button) register.findViewById(R.id.register_message);
        Steps.type(register, R.id.register_phone, "13612345678");
        getCode.performClick();
        Steps.toast("验证码已发送，请注意查收");
        assertEquals("13612345678", Steps.last(GET_CODE).param("phone"));
        // Once a code has been sent, the button shows a countdown ending in the seconds suffix.
        assertTrue(getCode.getText().toString().endsWith("秒"));

        Steps.type(register, R.id.register_phone_message, Steps.digits(UserRoutes.smsOutbox.get("13612345678")));
        Steps.type(register, R.id.register_phone_password, "pass1234");
        Steps.type(register, R.id.register_phone_repassword, "pass1234");
        register.findViewById(R.id.register_phone_commit).performClick();
        // Waits for the activity to finish after the register request, then checks the success
        // toast.
        Steps.until(register::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        // The register request must carry a session cookie starting with JSESSIONID=.
        assertTrue(Steps.last(REGISTER).header("cookie").startsWith("JSESSIONID="));

        Steps.logIn("13612345678", "pass1234");
        // After logging in, the registration's phone number is stored as the user's phone.
        assertEquals("13612345678", UserManager.getUserPhone(login));
    }

    @Test
    public void registerByEmailThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegisterActivity register = openRegister(login);
        register.findViewById(R.id.register_act_email).performClick();
        // The switch to the e-mail tab is posted to the main looper; the idle lets the e-mail
        // fields appear before typing.
        shadowOf(Looper.getMainLooper()).idle();
        Steps.type(register, R.id.register_email, "zhaolei@example.com");
        Steps.type(register, R.id.register_password, "zl654321");
        Steps.type(register, R.id.register_repassword, "zl654321");
        register.findViewById(R.id.register_commit).performClick();
        Steps.until(register::isFinishing);
        assertEquals("zhaolei@example.com", Steps.last(REGISTER).param("email"));

        Steps.logIn("zhaolei@example.com", "zl654321");
        assertEquals("zhaolei", UserManager.getUserName(login));
    }

    @Test
    public void formChecksAgreementAndTheCodeLock() throws Exception {
        RegisterActivity register = openRegister(Robolectric.buildActivity(LoginActivity.class).setup().get());
        int codes = Steps.requests(GET_CODE);
        int registrations = Steps.requests(REGISTER);

        // a bad phone number sends no code request
        Steps.type(register, R.id.register_phone, "1234");
        register.findViewById(R.id.register_message).performClick();
        // A four-digit number fails the format check, and no code request is sent; the final count
        // check below confirms this.
        assertEquals("格式不正确", ShadowToast.getTextOfLatestToast());
        // the passwords differ
        Steps.type(register, R.id.register_phone, "13712345678");
        Steps.type(register, R.id.register_phone_message, "123456");
        Steps.type(register, R.id.register_phone_password, "pass1234");
        Steps.type(register, R.id.register_phone_repassword, "pass4321");
        register.findViewById(R.id.register_phone_commit).performClick();
        // Mismatched passwords produce the same format toast, and no register request is sent.
        assertEquals("格式不正确", ShadowToast.getTextOfLatestToast());
        // without the agreement there is no commit
        ((android.widget.CheckBox) register.findViewById(R.id.register_phone_cb)).setChecked(false);
        // Unchecking the agreement disables the commit button itself, so no submit is possible at
        // all.
        assertFalse(register.findViewById(R.id.register_phone_commit).isEnabled());

        // the code button stays locked for 120 s
        Button getCode = (Button) register.findViewById(R.id.register_message);
        getCode.performClick();
        // Waits for the one request this click sends; the second click, made during the countdown,
        // sends nothing.
        Steps.until(() -> Steps.requests(GET_CODE) == codes + 1);
        getCode.performClick();
        // The lock lasts 120 s: after 60 s the countdown still shows, and after 121 s in total the
        // button shows the user_message text again, with still only codes + 1 requests sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.getText().toString().endsWith("秒"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(register.getString(R.string.user_message), getCode.getText().toString());
        assertEquals(codes + 1, Steps.requests(GET_CODE));

        // e-mail form: a bad address
        register.findViewById(R.id.register_act_email).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The address has no @, so the e-mail form rejects it with the format toast.
        Steps.type(register, R.id.register_email, "zhaolei.example.com");
        Steps.type(register, R.id.register_password, "zl654321");
        Steps.type(register, R.id.register_repassword, "zl654321");
        register.findViewById(R.id.register_commit).performClick();
        assertEquals("格式不正确", ShadowToast.getTextOfLatestToast());
        // None of the failed checks in this test sent a register request.
        assertEquals(registrations, Steps.requests(REGISTER));
    }

    @Test
    public void theAgreementOpensFromTheForm() {
        RegisterActivity register = openRegister(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // The agreement link opens ProtocolActivity, which shows the user_pro_title title and the
        // user_pro text in its centre layout.
        register.findViewById(R.id.register_phone_protocol).performClick();
        ProtocolActivity protocol = Steps.next(register, ProtocolActivity.class);
        assertEquals(protocol.getString(R.string.user_pro_title), Steps.text(protocol, R.id.title));
        assertTrue(Steps.shows(protocol.findViewById(R.id.layout_center), protocol.getString(R.string.user_pro)));
    }
}
