/*
 * Walks the feedback form opened from SettingActivity. An empty required field is answered with
 * its own hint toast, and a complete form is posted to StandInServer. UserRoutes.feedback records
 * each post there as a map of field names to values.
 */
package com.cyvavel.user;

import static org.junit.Assert.assertEquals;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.FeedbackActivity;
import com.cyvavel.activity.ui.SettingActivity;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.standin.UserRoutes;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the settings screen: both fields required, then posted. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @Test
    public void feedbackNeedsTextAndContactThenIsPosted() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.feedback).performClick();
        FeedbackActivity feedback = Steps.next(settings, FeedbackActivity.class);
        // The size before submitting, so the new post can be read by index and earlier posts are
        // ignored.
        int before = UserRoutes.feedback.size();

        // With both fields empty, the message hint is shown first; once the message is filled in,
        // the contact hint follows.
        feedback.findViewById(R.id.btn_next).performClick();
        assertEquals(feedback.getString(R.string.feedback_hint), ShadowToast.getTextOfLatestToast());
        Steps.type(feedback, R.id.messageEt, "夜间模式下字太暗，希望能调亮一些");
        feedback.findViewById(R.id.btn_next).performClick();
        assertEquals(feedback.getString(R.string.contact_hint), ShadowToast.getTextOfLatestToast());

        Steps.type(feedback, R.id.contactEt, "reader@example.com");
        feedback.findViewById(R.id.btn_next).performClick();
        // Waits for the activity to finish after the post before reading the success toast and the
        // recorded fields.
        Steps.until(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        Map<String, String> posted = UserRoutes.feedback.get(before);
        assertEquals("夜间模式下字太暗，希望能调亮一些", posted.get("content"));
        assertEquals("reader@example.com", posted.get("contact"));
        // The title is set by the app, not typed into the form.
        assertEquals("用户反馈", posted.get("title"));
    }
}
