/*
 * Checks the guest path of the my-questions screen, where no user id is saved and questions are
 * looked up by this device's id. The test tops up the shared question list in AskRoutes, opens
 * WoDeActivity and reads the StandInServer request log through Steps to see which page was asked
 * for. It also reads the per-page file cache the screen writes. The order of steps matters: the
 * first page must load before the pull up appends page 2, and the pull down then replaces both
 * with page 1.
 */
package com.cyvavel.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.TiWenActivity;
import com.cyvavel.activity.ui.WoDeActivity;
import com.cyvavel.standin.AskRoutes;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.FileUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My questions as a guest: this device's questions, 20 a page; pull up for more, pull down starts over. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class MyQuestionsTest {

    /**
     * Request path of the by-device lookup; `Steps.last` and `Steps.requests` filter the server's
     * request log with it.
     */
    private static final String BY_UDID = "/appcms/api/ask/questions/byUdid";

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @Test
    public void guestPagesThroughThisDevicesQuestions() throws Exception {
        String udid = Steps.device();
        // The question list is shared with the server's routes, so it is counted and extended
        // while holding the AskRoutes class lock. Questions already seeded for this device count
        // toward the 23, which gives a full first page of 20 and a second page of 3.
        synchronized (AskRoutes.class) {
            int mine = 0;
            for (AskRoutes.Question x : AskRoutes.questions) {
                if (udid.equals(x.udid)) {
                    mine++;
                }
            }
            for (int i = mine; i < 23; i++) {
                AskRoutes.Question x = new AskRoutes.Question();
                x.id = "guest" + i;
                x.title = "本机的问题" + i;
                x.udid = udid;
                // Each added question gets a distinct, increasing time, so the sort order of the
                // rows is fixed.
                x.time = 1765000000000L + i;
                AskRoutes.questions.add(x);
            }
        }
        WoDeActivity mine = Robolectric.buildActivity(WoDeActivity.class).setup().get();
        final PullToRefreshListView pull = (PullToRefreshListView) mine.findViewById(R.id.wode_listView);
        final ListView list = pull.getRefreshableView();
        // Rows come from a background request, so the test waits for the adapter rather than
        // asserting right away.
        Steps.until(() -> Steps.adapter(list).getCount() == 20);
        assertEquals(udid, Steps.last(BY_UDID).param("udid"));
        assertEquals("1", Steps.last(BY_UDID).param("pageNo"));
        // As a guest, the request carries the device id and no userId parameter.
        assertNull(Steps.last(BY_UDID).param("userId"));
        String key = WoDeActivity.class.getName();
        // The first page is cached under the screen's class name plus the page index, so page 1 is
        // stored as suffix `_0` with its 20 rows.
        assertEquals(20, ((List<?>) FileUtils.unserializeObject(FileUtils.getFileUrl("wode_test", key + "_0"))).size());

        // pull up: the second page is appended and cached as page 1
        Steps.pull(pull, PullToRefreshBase.Mode.PULL_FROM_END);
        Steps.until(() -> Steps.adapter(list).getCount() == 23);
        assertEquals("2", Steps.last(BY_UDID).param("pageNo"));
        // The second page holds only the 3 remaining questions (23 − 20) and is stored under
        // suffix `_1`.
        assertEquals(3, ((List<?>) FileUtils.unserializeObject(FileUtils.getFileUrl("wode_test", key + "_1"))).size());

        // pull down: the first page again
        int asked = Steps.requests(BY_UDID);
        Steps.pull(pull, PullToRefreshBase.Mode.PULL_FROM_START);
        // Waiting for one more request as well as for 20 rows makes sure the rows come from the
        // new page-1 fetch after the pull.
        Steps.until(() -> Steps.requests(BY_UDID) == asked + 1 && Steps.adapter(list).getCount() == 20);
        assertEquals("1", Steps.last(BY_UDID).param("pageNo"));

        // the tab bar: 提问 opens the question form in place of this screen
        mine.findViewById(R.id.wlwz_tiwen_rl).performClick();
        Steps.next(mine, TiWenActivity.class);
        // The tab opens TiWenActivity and finishes this screen, so it is not left beneath on the
        // back stack.
        assertTrue(mine.isFinishing());
    }
}
