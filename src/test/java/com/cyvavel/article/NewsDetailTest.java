/*
 * Checks NewsDetailActivity as opened from a type-1 news row. The article is fetched from the
 * StandInServer, stored through NewsDetailManager and rendered into the WebView; html reads back
 * the WebView's last loadDataWithBaseURL call. DetailRoutes.broken makes the server fail for
 * chosen ids, and detailRequests counts logged getdetail.json calls, so a test can tell a fetch
 * really happened before it checks the fallback. Each test uses its own item id, so the cached
 * copy and request counts of one test do not leak into another. The remaining tests drive the
 * dialog behind btn_next (font size, collect), the share dialog and the back button.
 */
package com.cyvavel.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.DetailActivity;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.activity.ui.NewsDetailActivity;
import com.cyvavel.entry.CollectionItem;
import com.cyvavel.manager.NewsDetailManager;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.DetailRoutes;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.FileUtils;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An article opened from a news row: cache then server, font size, collect, share, back. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class NewsDetailTest {

    /**
     * New per test. Row clicks start screens from it, and Steps.next reads the started intent from
     * it.
     */
    private Activity list;

    @Before
    public void setUp() {
        StandInServer.start();
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * All row fields except the id are fixed, so every article opens the same way. The method
     * returns only once the rendered page holds the text the served article carries.
     */
    private NewsDetailActivity open(String id) throws Exception {
        Steps.clickRow(list, id, "1", "101", "1", "");
        final NewsDetailActivity a = Steps.next(list, NewsDetailActivity.class);
        Steps.until(() -> html(a).contains("山西日报记者"));
        return a;
    }

    /** How many detail requests for the item the stand-in server got. */
    static int detailRequests(String id) {
        // Reaches the running server through start(), the same call setUp makes.
        StandInServer server = StandInServer.start();
        int n = 0;
        // The log is read under the server's own monitor, so it is not iterated while another
        // holder of that lock appends to it.
        synchronized (server) {
            for (StandInServer.Request r : server.log) {
                // Only detail calls for this item count; for example, a getdetail.json request
                // with itemid 101901 does not count toward 101900.
                if (r.path.endsWith("/getdetail.json") && id.equals(r.param("itemid"))) {
                    n++;
                }
            }
        }
        return n;
    }

    static String html(Activity a) {
        org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL d = shadowOf(
                (WebView) a.findViewById(R.id.detail_webview)).getLastLoadDataWithBaseURL();
        // Returns an empty string before any load, so waits built on contains keep polling instead
        // of throwing.
        return d == null ? "" : d.data;
    }

    @Test
    public void articleComesFromTheServerAndAnErrorKeepsTheCachedCopy() throws Exception {
        NewsDetailActivity first = open("101900");
        assertTrue(html(first).contains("<div id=\"content\">"));
        String cached = NewsDetailManager.getInstance().getNewsDetailJsonByFile("101900");
        assertTrue(cached.contains("\"id\":\"101900\""));
        // Finishing the first screen means the next open builds a new activity, which must rely on
        // the cached file.
        first.finish();

        // the server fails now: the cached article is shown and stays cached
        DetailRoutes.broken.add("101900");
        // The finally block removes the id from broken even when an assertion fails, so later
        // fetches of 101900 succeed again.
        try {
            // Waiting for the count to pass this value and for the progress bar to be GONE ensures
            // the failed fetch has finished, not merely that the cached copy was drawn.
            final int before = detailRequests("101900");
            final NewsDetailActivity again = open("101900");
            Steps.until(() -> detailRequests("101900") > before
                    && again.findViewById(R.id.default_progressbar).getVisibility() == android.view.View.GONE);
            // The file is unchanged, so the failed response did not overwrite the cached article.
            assertEquals(cached, NewsDetailManager.getInstance().getNewsDetailJsonByFile("101900"));
            assertTrue(html(again).contains("山西日报记者"));
        } finally {
            DetailRoutes.broken.remove("101900");
        }
    }

    @Test
    public void anErrorWithNothingCachedOffersARetry() throws Exception {
        // 101905 is opened nowhere else, so nothing is cached for it and the failure can only show
        // the retry view.
        DetailRoutes.broken.add("101905");
        Steps.clickRow(list, "101905", "1", "101", "1", "");
        final NewsDetailActivity a = Steps.next(list, NewsDetailActivity.class);
        final android.view.View retry = a.findViewById(R.id.new_detail_center_view_fail_tip);
        Steps.until(() -> retry.getVisibility() == android.view.View.VISIBLE);
        // The server is repaired before the tap, so the retry loads the article and hides the tip
        // again.
        DetailRoutes.broken.remove("101905");
        retry.performClick();
        Steps.until(() -> html(a).contains("山西日报记者"));
        assertEquals(android.view.View.GONE, retry.getVisibility());
    }

    @Test
    public void fontSizeDialogSavesAndAppliesEachSize() throws Exception {
        NewsDetailActivity a = open("101901");
        a.findViewById(R.id.btn_next).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        WebView web = (WebView) a.findViewById(R.id.detail_webview);
        // Pairs of checkbox id and expected saved size: big → 0, small → 2, middle → 1. The order
        // makes every step change the stored value.
        int[][] boxes = { { R.id.news_details_setting_font_big, 0 }, { R.id.news_details_setting_font_small, 2 },
                { R.id.news_details_setting_font_middle, 1 } };
        for (int[] box : boxes) {
            ((CheckBox) d.findViewById(box[0])).setChecked(true);
            assertEquals(box[1], SettingManager.getFontSize(a));
            // Each choice is also pushed to the open page as a javascript: URL calling setFontSize
            // with the same number.
            assertEquals("javascript:setFontSize(" + box[1] + ")", shadowOf(web).getLastLoadedUrl());
        }
        // After middle was checked last, big is unchecked, so the three boxes act as a single
        // choice.
        assertFalse(((CheckBox) d.findViewById(R.id.news_details_setting_font_big)).isChecked());
    }

    @Test
    public void collectAddsToTheLocalFileAndTheUsersFavoursThenRemoves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A logged-in user 2001 with a token, so collecting also reaches the server, where
        // DetailRoutes.favours is keyed by user id.
        UserManager.setLogined(app, true);
        UserManager.saveUserId(app, "2001");
        UserManager.saveUserToken(app, "session-2001");
        NewsDetailActivity a = open("101902");
        a.findViewById(R.id.btn_next).performClick();
        final Dialog d = ShadowDialog.getLatestDialog();
        final ImageView icon = (ImageView) d.findViewById(R.id.news_details_setting_cbx_collection);
        // Before collecting, the icon is the plain collect drawable.
        assertEquals(R.drawable.collect_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The dialog closes after the tap, and the icon turns into the liked drawable.
        icon.performClick();
        Steps.until(() -> !d.isShowing());
        assertEquals(R.drawable.text_collect_liked, shadowOf(icon.getDrawable()).getCreatedFromResId());
        ArrayList<CollectionItem> local = (ArrayList<CollectionItem>) FileUtils
                .unserializeObject(FileUtils.getCollectFileUrl(DetailActivity.LOCAL_COLLECT_NAME));
        // The newly collected item is the last entry of the local collection file.
        assertEquals("101902", local.get(local.size() - 1).getItemid());
        assertTrue(DetailRoutes.favours.get("2001").containsKey("101902"));

        // The dialog is reopened because the first tap closed it. A second tap on the same icon
        // takes the item out of both the file and the favours.
        a.findViewById(R.id.btn_next).performClick();
        icon.performClick();
        Steps.until(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.collect_icon);
        local = (ArrayList<CollectionItem>) FileUtils
                .unserializeObject(FileUtils.getCollectFileUrl(DetailActivity.LOCAL_COLLECT_NAME));
        for (CollectionItem c : local) {
            assertFalse("101902".equals(c.getItemid()));
        }
        assertFalse(DetailRoutes.favours.get("2001").containsKey("101902"));
    }

    @Test
    public void shareSendsTheArticleToThePickedPlatform() throws Exception {
        NewsDetailActivity a = open("101903");
        a.findViewById(R.id.btn_share).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) d.findViewById(R.id.shareGridView);
        // Eight share targets; position 4 is expected to share to SinaWeibo.
        assertEquals(8, grid.getAdapter().getCount());
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Platform.ShareParams sent = ShareSDK.getLastShare();
        assertEquals("SinaWeibo", ShareSDK.getLastSharePlatform().getName());
        assertEquals("http://www.example/share/101903", sent.getUrl());
        // The text starts with 【 and ends with 】 followed by the share URL.
        assertTrue(sent.getText().startsWith("【"));
        assertTrue(sent.getText().endsWith("】http://www.example/share/101903"));
        assertFalse(d.isShowing());
    }

    @Test
    public void backGoesWhereIntentNameSays() throws Exception {
        // intent_name "home" makes back start HomeActivity and finish the article.
        Intent intent = new Intent(list, NewsDetailActivity.class).putExtra("news_id", "101904")
                .putExtra("news_type", "1").putExtra("tagid", "101").putExtra("intent_name", "home");
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        a.findViewById(R.id.btn_back).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());

        Intent noName = new Intent(intent);
        noName.removeExtra("intent_name");
        // Without intent_name, back only finishes the screen and starts nothing.
        NewsDetailActivity plain = Robolectric.buildActivity(NewsDetailActivity.class, noName).setup().get();
        plain.onBackPressed();
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertTrue(plain.isFinishing());
        assertNotNull(a);
    }
}
