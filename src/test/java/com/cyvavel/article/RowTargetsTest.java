/*
 * Checks the screens a news row opens other than an article. Each row's data is built with Gson
 * and handed to NewsListItemClickListener on a plain host Activity. A type-2 row and a group
 * header open NewsSecondaryActivity, and redirect type 3 opens AdWebActivity on the row's URL.
 * title and rows read the secondary screen's heading and its list's row count.
 */
package com.cyvavel.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.listener.NewsListItemClickListener;
import com.cyvavel.activity.ui.AdWebActivity;
import com.cyvavel.activity.ui.NewsSecondaryActivity;
import com.cyvavel.entry.NewsGroup;
import com.cyvavel.standin.StandInServer;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The other screens a news row opens: a topic or category list, and a web page. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class RowTargetsTest {

    private Activity list;

    @Before
    public void setUp() {
        StandInServer.start();
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.second_title)).getText().toString();
    }

    private static int rows(Activity a) {
        // The rows sit in the ListView inside the PullToRefreshListView. The count is 0 before an
        // adapter is set, so waits can poll safely.
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.listView)).getRefreshableView();
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    @Test
    public void topicRowListsTheTopicUnderItsTitle() throws Exception {
        Steps.clickRow(list, "101005", "2", "101", "1", "");
        final NewsSecondaryActivity a = Steps.next(list, NewsSecondaryActivity.class);
        // The topic's heading is built from a "专题：" prefix and the topic name. The wait also
        // requires the rows to have loaded.
        Steps.until(() -> "专题：要闻".equals(title(a)) && rows(a) > 2);
    }

    @Test
    public void groupHeaderListsTheCategoryUnderTheGroupName() throws Exception {
        // A header is clicked with a group and no item, which is the reverse of Steps.clickRow.
        NewsGroup group = new Gson().fromJson("{\"group_style\":\"group_style1\",\"group_name\":\"财经要闻\","
                + "\"group_link\":\"104\",\"group_link_type\":\"1\"}", NewsGroup.class);
        new NewsListItemClickListener(list, group, null).onClick(new View(list));
        final NewsSecondaryActivity a = Steps.next(list, NewsSecondaryActivity.class);
        // The group name is shown before the list loads and checked again afterwards, so loading
        // does not replace it.
        assertEquals("财经要闻", title(a));
        Steps.until(() -> rows(a) > 2);
        assertEquals("财经要闻", title(a));
        a.findViewById(R.id.second_back).performClick();
        assertEquals(true, a.isFinishing());
    }

    @Test
    public void adRowOpensItsPage() {
        // Redirect type 3 uses redirect_url as the page to load.
        Steps.clickRow(list, "101006", "1", "101", "3", "http://www.example/ad/101006");
        AdWebActivity a = Steps.next(list, AdWebActivity.class);
        WebView web = (WebView) a.findViewById(R.id.ad_web_act_webview);
        assertEquals("http://www.example/ad/101006", shadowOf(web).getLastLoadedUrl());
        a.findViewById(R.id.btn_ad_back).performClick();
        assertEquals(true, a.isFinishing());
    }
}
