/*
 * Drives NewsListItemClickListener with NewsItem rows built from JSON and checks which screen each
 * click starts and with which extras, read from the Robolectric shadow of a bare host Activity.
 * click builds the item and returns the next started intent, or null when the click started
 * nothing. opens adds the common checks for redirect type "1". The second test loads the real
 * HomeActivity against StandInServer instead, finds the first multi-picture row on its first page,
 * and taps a picture inside that row.
 */
package com.cyvavel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.adapter.NewsSingleItemAdapter;
import com.cyvavel.activity.fragment.BaseListFragment;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.activity.ui.AdWebActivity;
import com.cyvavel.activity.ui.AskDetailsActivity;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.activity.ui.ListenSubjectActivity;
import com.cyvavel.activity.ui.NewsDetailActivity;
import com.cyvavel.activity.ui.NewsSecondaryActivity;
import com.cyvavel.activity.ui.PictureDetailActivity;
import com.cyvavel.entry.NewsItem;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.StandInServer;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A row opens the screen its news type (redirect type "1") or its redirect type names. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class RoutingTest {

    /**
     * Plain Activity that receives the listener's startActivity calls so its shadow can record
     * them; setUp builds a new one for each test, so no intent is carried over between tests.
     */
    private Activity screen;

    @Before
    public void setUp() {
        // Started before any activity is built, so the app's network calls during the test have a
        // server to answer them.
        StandInServer.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns the intent the click started, or null if it started none; each call takes that
     * intent off the shadow's queue, so consecutive clicks are checked one at a time.
     */
    private Intent click(String type, String redirect, String url) {
        // Every item has id "7" and tagid "101", the values opens and the checks below compare
        // against; the arguments are concatenated unescaped, so they must not contain quotes.
        NewsItem item = new Gson().fromJson("{\"id\":\"7\",\"type\":\"" + type + "\",\"tagid\":\"101\",\"redirect_type\":\""
                + redirect + "\",\"redirect_url\":\"" + url + "\"}", NewsItem.class);
        // The second constructor argument and the clicked view are both null, so routing must
        // depend on the item alone.
        new NewsListItemClickListener(screen, null, item).onClick(null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private void opens(Class<?> expected, String type) {
        Intent i = click(type, "1", "");
        // The type in the message shows which loop case failed; a null intent would throw
        // NullPointerException here rather than fail the assertion.
        assertEquals("type " + type, expected.getName(), i.getComponent().getClassName());
        assertEquals("7", i.getStringExtra("news_id"));
        // Accepts the tag under either "tagid" or "tag_id", because different screens read it
        // under different keys; whichever key is present must hold "101".
        assertEquals("101", i.getStringExtra("tagid") != null ? i.getStringExtra("tagid") : i.getStringExtra("tag_id"));
    }

    @Test
    public void newsTypesAndRedirectTypesOpenTheirScreens() {
        // With redirect "1", each of these news types opens the article screen.
        for (String t : new String[] {"1", "4", "5", "7", "8", "11", "51"}) {
            opens(NewsDetailActivity.class, t);
        }
        opens(NewsSecondaryActivity.class, "2");
        opens(PictureDetailActivity.class, "6");
        opens(ListenSubjectActivity.class, "12");
        opens(AskDetailsActivity.class, "13");
        // Type "3" with redirect "1" starts nothing, and so does redirect "0" with type "1".
        assertNull(click("3", "1", ""));
        assertNull(click("1", "0", ""));

        // Redirect "2" opens redirect_url with ACTION_VIEW regardless of the news type; redirect
        // "3" hands the same URL to AdWebActivity as jump_url.
        Intent browser = click("1", "2", "http://www.example/page/7");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example/page/7", browser.getDataString());
        Intent ad = click("51", "3", "http://www.example/ad/7");
        assertEquals(AdWebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://www.example/ad/7", ad.getStringExtra("jump_url"));
        // Redirect "4" opens NewsSecondaryActivity with the tag under "tag_id", even though the
        // news type is "2".
        Intent topic = click("2", "4", "");
        assertEquals(NewsSecondaryActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("101", topic.getStringExtra("tag_id"));
        assertEquals("7", topic.getStringExtra("news_id"));
    }

    @Test
    public void aPictureOfAMultiPictureRowOpensTheGalleryAtThatPicture() throws Exception {
        // Records the first-install state in the application before HomeActivity is built, as
        // StartTest does.
        UserManager.setFirstInstall(RuntimeEnvironment.getApplication());
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Polls until the pager has pages and page 0's adapter has rows, because the list fills
        // from StandInServer in the background; page(home, 0) is read again on every poll because
        // the fragment and its adapter may not exist yet.
        Steps.until(() -> ((android.support.v4.view.ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount() > 0
                && Steps.page(home, 0).getAdapter() != null && Steps.page(home, 0).getAdapter().getCount() > 0);
        BaseListFragment page = Steps.page(home, 0);
        MergeAdapter adapter = page.getAdapter();
        ListView list = page.getListView().getRefreshableView();
        View row = null;
        // Stops at the first PICS_TYPE1 row; if there is none, row stays null and the findViewById
        // below throws.
        for (int i = 0; i < adapter.getCount() && row == null; i++) {
            if (adapter.getItemViewType(i) == NewsSingleItemAdapter.PICS_TYPE1) {
                // A null convertView makes the merge adapter inflate a fresh row and bind it to
                // the item at that position.
                row = adapter.getView(i, null, list);
            }
        }
        LinearLayout pictures = (LinearLayout) row.findViewById(R.id.pics_type_imgs_layout);
        // The row has three image views; tapping the one at index 1 must open the gallery at
        // position 1, not 0.
        assertEquals(3, pictures.getChildCount());
        pictures.getChildAt(1).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(PictureDetailActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("start_position", -1));
        // The news_id comes from the row's item as served by StandInServer, not from the "7" that
        // click uses.
        assertEquals("101104", gallery.getStringExtra("news_id"));
    }
}
