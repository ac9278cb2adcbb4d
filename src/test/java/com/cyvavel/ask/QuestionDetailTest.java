/*
 * Follows a question's detail screen from three entry points: a logged-in user's my-questions
 * list, a push notification and an inquiry row of a news list. Each path ends in
 * AskDetailsActivity, and the test waits for its fetched title, because the question is loaded in
 * the background from StandInServer. The first test also posts a comment through
 * CommentEditActivity and checks that it is listed. The last test uses the settings dialog for
 * font size and collecting, then shows that a second open within the cache interval sends no new
 * fetch.
 */
package com.cyvavel.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.activity.ui.AskDetailsActivity;
import com.cyvavel.activity.ui.CommentEditActivity;
import com.cyvavel.activity.ui.WangLuoWenZhengActivity;
import com.cyvavel.activity.ui.WoDeActivity;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.FileUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A question's detail (from my questions, from an inquiry news row): reply, comments, collect and font size. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class QuestionDetailTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /**
     * Reads a view's text by id; the cast fails if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myQuestionOpensItsReplyAndTakesAComment() throws Exception {
        // Logged in with user id 1001, so the my-questions screen asks by user, not by device.
        UserManager.setLogined(RuntimeEnvironment.getApplication(), true);
        UserManager.setPeopleLogin(RuntimeEnvironment.getApplication(), true);
        UserManager.saveUserId(RuntimeEnvironment.getApplication(), "1001");
        WangLuoWenZhengActivity hub = Robolectric.buildActivity(WangLuoWenZhengActivity.class).setup().get();
        hub.findViewById(R.id.wlwz_wode_rl).performClick();
        final WoDeActivity mine = Steps.next(hub, WoDeActivity.class);
        final ListView list = ((PullToRefreshListView) mine.findViewById(R.id.wode_listView)).getRefreshableView();
        // the seeded questions of user 1001, newest first
        Steps.until(() -> Steps.adapter(list).getCount() == 5);
        assertEquals("1001", Steps.last("/appcms/api/ask/questions/byUser").param("userId"));

        // Builds row 1, the second newest question, straight from the adapter, so no list layout
        // pass is needed to get its views.
        View row = Steps.adapter(list).getView(1, null, list);
        assertEquals("社保转移手续", ((TextView) row.findViewById(R.id.wode_title_tv)).getText().toString());
        assertEquals("已回复", ((TextView) row.findViewById(R.id.wode_ishuifu_tv)).getText().toString());
        row.findViewById(R.id.wode_item_rl).performClick();
        final AskDetailsActivity detail = Steps.next(mine, AskDetailsActivity.class);
        // The title is filled only after the question fetch returns, so the test waits on it.
        Steps.until(() -> "社保转移手续".equals(text(detail, R.id.ask_title)));
        assertEquals("省公安厅", text(detail, R.id.gov_name));
        assertTrue(text(detail, R.id.gov_content).startsWith("您反映的问题已转交"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sort_layout).getVisibility());

        // a comment through the editor: posted, then listed
        detail.findViewById(R.id.comment_edit_layout).performClick();
        // Tapping the comment area starts CommentEditActivity, which returns its text to the
        // detail screen.
        CommentEditActivity editor = Steps.next(detail, CommentEditActivity.class);
        ((EditText) editor.findViewById(R.id.edit)).setText("希望尽快办理");
        editor.findViewById(R.id.save).performClick();
        // On save, the editor finishes with result code 1001, the code the detail screen receives.
        assertEquals(1001, shadowOf(editor).getResultCode());
        // Hands the editor's result back to the detail screen, which then posts the comment and
        // reloads its feedback rows.
        Steps.result(detail, editor);
        final LinearLayout feedback = (LinearLayout) detail.findViewById(R.id.ask_details_layout_feedback);
        // The feedback area ends up with three rows, and the new comment is the first of them.
        Steps.until(() -> feedback.getChildCount() == 3);
        assertEquals("希望尽快办理", ((TextView) feedback.getChildAt(0).findViewById(R.id.answer_content)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.feed_layout).getVisibility());
        // The comment post carries the logged-in user id as `uid`.
        assertEquals("1001", Steps.last("/i/comments/comment.json").param("uid"));
    }

    @Test
    public void pushOfAQuestionOpensIt() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Push is started before a text message is delivered; the message's custom content names
        // the question in `nid`, with type 13.
        com.cyvavel.manager.PushSettingManager.startPush(app);
        com.tencent.android.tpush.XGPushManager.deliverTextMessage(app, "问政", "{\"title\":\"问政\",\"description\":\"您的提问已回复\","
                + "\"custom_content\":{\"nid\":\"10000_3003\",\"type\":\"13\",\"tagId\":\"10000\"}}");
        // The notification is posted asynchronously, so the test waits until the shadow
        // notification manager holds one.
        Steps.until(() -> !shadowOf((android.app.NotificationManager) app.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        android.app.Notification n = shadowOf((android.app.NotificationManager) app.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The saved intent inside the notification's content PendingIntent is what a tap would
        // launch, so the detail screen is built from it.
        android.content.Intent open = shadowOf(n.contentIntent).getSavedIntent();
        final AskDetailsActivity detail = Robolectric.buildActivity(AskDetailsActivity.class, open).setup().get();
        Steps.until(() -> text(detail, R.id.ask_title).startsWith("网友问政·"));
        // The `nid` of the push is sent unchanged as the `questionId` of the fetch.
        assertEquals("10000_3003", Steps.last("/appcms/api/ask/questions/one").param("questionId"));
    }

    @Test
    public void inquiryNewsRowIsCollectedAndResized() throws Exception {
        WangLuoWenZhengActivity hub = Robolectric.buildActivity(WangLuoWenZhengActivity.class).setup().get();
        // A news row of type 13 with redirect type 1 is routed by the click listener to the
        // question detail screen.
        NewsItem item = new Gson().fromJson("{\"id\":\"10000115\",\"type\":\"13\",\"tagid\":\"10000\",\"redirect_type\":\"1\"}",
                NewsItem.class);
        // The listener is called with a null view; the route is taken from the item alone.
        new NewsListItemClickListener(hub, null, item).onClick(null);
        final AskDetailsActivity detail = Steps.next(hub, AskDetailsActivity.class);
        Steps.until(() -> text(detail, R.id.ask_title).startsWith("网友问政·"));
        // The fetch count is noted here, so the reopen at the end can show that no new request was
        // made.
        int fetched = Steps.requests("/appcms/api/ask/questions/one");

        detail.findViewById(R.id.btn_next).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        settings.findViewById(R.id.news_details_setting_font_big).performClick();
        TextView content = (TextView) detail.findViewById(R.id.ask_content);
        // The big font sets the content to 26 sp, so its pixel size is 26 × scaledDensity; at a
        // scaledDensity of 2 that is 52 px.
        assertEquals(26f * content.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01f);

        // The first tap on the collect box stores the question in the local collection file; a
        // second tap, on a reopened dialog, removes it again.
        settings.findViewById(R.id.news_details_setting_cbx_collection).performClick();
        Steps.toast("收藏成功");
        String path = FileUtils.getCollectFileUrl("local_collect");
        assertEquals(1, ((List<?>) FileUtils.unserializeObject(path)).size());
        detail.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.news_details_setting_cbx_collection).performClick();
        Steps.toast("已取消收藏");
        // After the uncollect, the file still exists but holds an empty list.
        assertEquals(0, ((List<?>) FileUtils.unserializeObject(path)).size());

        // opened again within the interval: the cached question, no new request
        final AskDetailsActivity again = Robolectric.buildActivity(AskDetailsActivity.class, detail.getIntent()).setup().get();
        assertTrue(text(again, R.id.ask_title).startsWith("网友问政·"));
        // The request count is unchanged, so the title shown by the reopened screen came from the
        // cache.
        assertEquals(fetched, Steps.requests("/appcms/api/ask/questions/one"));
    }
}
