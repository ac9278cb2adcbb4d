/*
 * Checks the government hall screen. Its groups come from a menu request with type=2 and are
 * written to a file, so a second screen fills from that file without a new request until its list
 * is pulled down. Request counts against MENU, read through Wait.requests, tell server loads from
 * cache loads. A tapped group row starts ZhengWuDaTingChildren with the group's tag id; that
 * screen shows the group name and loads the channel's list.
 */
package com.cyvavel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.ZhengWuAdapter;
import com.cyvavel.activity.ui.ZhengWuDaTingActivity;
import com.cyvavel.activity.ui.ZhengWuDaTingChildren;
import com.cyvavel.activity.ui.ZhuanTiSuDiActivity;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.FileUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Government hall (left menu 政务大厅): groups from the server's menu type 2, then from the cache; a group's news. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class GovernmentHallTest {

    /**
     * Path of the menu request. The tests tell the hall's fetches apart by the &type=2& query
     * text.
     */
    private static final String MENU = "/appcms/api/menu";

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /** The hall's own adapter (the list wraps it with its pull header). */
    private static ZhengWuAdapter groups(ZhengWuDaTingActivity hall) {
        ListAdapter a = ((PullToRefreshListView) hall.findViewById(R.id.zhengwudating_lv)).getRefreshableView().getAdapter();
        // getCount on the wrapper would include header rows. Unwrapping makes the counts of 5
        // below count groups only, and lets the cast to ZhengWuAdapter hold.
        return (ZhengWuAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    @Test
    public void hallShowsServerGroupsThenTheCachedOnes() throws Exception {
        // Baseline count of type-2 menu requests before the hall is opened.
        int before = Wait.requests(MENU, "&type=2&");
        ZhuanTiSuDiActivity menu = Robolectric.buildActivity(ZhuanTiSuDiActivity.class).setup().get();
        final ZhengWuDaTingActivity hall = Wait.fromMenu(menu, R.id.zhengwudating, ZhengWuDaTingActivity.class);
        Wait.until(() -> groups(hall).getCount() == 5);
        // Exactly one type-2 request for the first visit.
        assertEquals(before + 1, Wait.requests(MENU, "&type=2&"));
        assertEquals("省政府办公厅", ((ZhengWuGroup) groups(hall).getItem(0)).getName());

        // saved under the key the file controller reads: the cache alone fills the next visit
        List<?> cached = (List<?>) FileUtils.unserializeObject(
                FileUtils.getFileUrl("zhengwu_test", ZhengWuDaTingActivity.class.getName() + "_0"));
        // Reads the serialized List at the path FileUtils.getFileUrl builds from zhengwu_test and
        // the class name plus _0; all five groups were saved.
        assertEquals(5, cached.size());
        final ZhengWuDaTingActivity again = Robolectric.buildActivity(ZhengWuDaTingActivity.class).setup().get();
        // A fixed pause, not a poll: the check is that no request happens, which a poll has
        // nothing to wait for.
        Wait.idle(300);
        assertEquals(5, groups(again).getCount());
        // Still before + 1, so the second hall drew its five groups from the file alone.
        assertEquals(before + 1, Wait.requests(MENU, "&type=2&"));

        // pulling the list down asks the server again
        Wait.pullDown(again.findViewById(R.id.zhengwudating_lv));
        // Exactly before + 2: the pull adds one request, and the cached visit added none.
        Wait.until(() -> Wait.requests(MENU, "&type=2&") == before + 2);
    }

    @Test
    public void groupOpensItsNewsList() throws Exception {
        final ZhengWuDaTingActivity hall = Robolectric.buildActivity(ZhengWuDaTingActivity.class).setup().get();
        Wait.until(() -> groups(hall).getCount() == 5);
        // Builds row 1 from the adapter with a throwaway parent instead of finding it in the list.
        // The click is made on the image view inside the row.
        View row = groups(hall).getView(1, null, new FrameLayout(hall));
        row.findViewById(R.id.zwdt_hongtiao_image).performClick();

        Intent intent = shadowOf(hall).getNextStartedActivity();
        assertEquals(ZhengWuDaTingChildren.class.getName(), intent.getComponent().getClassName());
        // Row 1 is the second group, whose tag is 302.
        assertEquals("302", intent.getStringExtra("tagId"));
        ZhengWuDaTingChildren group = Robolectric.buildActivity(ZhengWuDaTingChildren.class, intent).setup().get();
        assertEquals("省发展改革委", ((TextView) group.findViewById(R.id.title)).getText().toString());
        assertNotNull(group.getSupportFragmentManager().findFragmentById(R.id.zhengwudating_fragment));
        Wait.until(() -> Wait.requests("/i/content/getcontentlist.json", "&tagid=302&") > 0);
        // The group's list request carries type=1 as well as its tag.
        assertTrue(Wait.requests("/i/content/getcontentlist.json", "&type=1&") > 0);
    }
}
