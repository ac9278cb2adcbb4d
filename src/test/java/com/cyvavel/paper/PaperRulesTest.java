/*
 * Opens the two paper screens in Robolectric and checks, through state in App and StandInServer's
 * request log, which paper each screen reads and how often an issue is fetched. The first test
 * opens the first paper, switches to the second through the menu, and then returns. The second
 * test picks the newest issue from the history and shows that within the hour neither the list
 * mode nor the page mode asks for it again. Request counts are always taken as a baseline first
 * and compared after, because the log lasts across tests.
 */
package com.cyvavel.paper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvavel.activity.R;
import com.cyvavel.activity.fragment.PaperFragment;
import com.cyvavel.activity.ui.RenMinRiBaoActivity;
import com.cyvavel.activity.ui.ShanXiRiBaoActivity;
import com.cyvavel.base.App;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Rules the paper jobs rest on: which paper a screen reads, and the one-hour timer of an issue. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class PaperRulesTest {

    private static final String PAGES = "/i/statuses/getlist.json";
    private static final String LIST = "/i/paper/getlist.json";
    /**
     * Only requests to hosts starting with this prefix count for the second paper.
     */
    private static final String SX_HOST = "203.0.113.36";

    @Before
    public void setUp() {
        // Makes sure the server is running before any screen starts fetching.
        StandInServer.start();
    }

    @Test
    public void eachScreenReadsItsOwnPaper() throws Exception {
        String today = CommonUtils.getCurrentDate();
        ActivityController<RenMinRiBaoActivity> rmScreen = Robolectric.buildActivity(RenMinRiBaoActivity.class).setup();
        final RenMinRiBaoActivity rm = rmScreen.get();
        Steps.until(() -> Steps.pages(rm) == 4);
        // Baseline taken before the switch, so the later check sees exactly one new page request
        // for today on the second paper's host.
        int sxBefore = Steps.requests(PAGES, SX_HOST, "data", today);

        rm.findViewById(R.id.iv_Titlebar_left).performClick();
        rm.findViewById(R.id.shanxiribao).performClick();
        // The menu click only records the intent; the next screen is built from it by hand.
        Intent next = shadowOf(rm).getNextStartedActivity();
        assertEquals(ShanXiRiBaoActivity.class.getName(), next.getComponent().getClassName());
        final ShanXiRiBaoActivity sx = Robolectric.buildActivity(ShanXiRiBaoActivity.class, next).setup().get();
        PaperFragment f = Steps.fragment(sx, R.id.shanxiribao_paper);
        // The fragment hosted by the second screen carries that paper's key, type and tag id.
        assertEquals("sx", f.getKey());
        assertEquals("33", f.getType());
        assertEquals("88", f.getTagId());
        assertEquals("sx", App.getInstance().getRmorsx());
        Steps.until(() -> Steps.pages(sx) == 3);
        assertEquals(sxBefore + 1, Steps.requests(PAGES, SX_HOST, "data", today));
        // App keeps one page list per paper, so loading the second leaves the first's four pages
        // in place.
        assertEquals(4, App.getInstance().getImageRmList().size());
        assertEquals(3, App.getInstance().getImageSxList().size());

        sx.findViewById(R.id.paper_tab_list).performClick();
        // The list tab of the second paper asks for its articles by tag id "88".
        Steps.until(() -> Steps.requests("/i/paper/getlist.json", SX_HOST, "tagid", "88") > 0);
        assertEquals(1, App.getInstance().getPaperRmFlag());
        assertEquals(0, App.getInstance().getPaperSxFlag());

        // back on the first paper's screen, the switch follows it
        rmScreen.pause().resume();
        // After the first screen's pause and resume, App's current paper returns to "rm".
        assertEquals("rm", App.getInstance().getRmorsx());
    }

    @Test
    public void issueTimerFollowsTheIssueShown() throws Exception {
        final ShanXiRiBaoActivity sx = Robolectric.buildActivity(ShanXiRiBaoActivity.class).setup().get();
        // The issue history is opened only once the three pages are in.
        Steps.until(() -> Steps.pages(sx) == 3);
        sx.findViewById(R.id.paper_tab_history).performClick();
        Steps.until(() -> App.getInstance().getSxHistoryList() != null);
        // The history dialog is dismissed so the later tab clicks reach the screen.
        ShadowDialog.getLatestDialog().dismiss();
        // the second paper's newest issue is yesterday's: now the one the screen reads
        final String newest = CommonUtils.getFormatDate(App.getInstance().getSxHistoryList().get(0).getDate(),
                "yyyyMMdd", "yyyy-MM-dd");
        // Baselines for the page and list requests of that issue; the history gives dates as
        // yyyyMMdd, while requests carry yyyy-MM-dd.
        final int before = Steps.requests(PAGES, SX_HOST, "data", newest);
        final int listBefore = Steps.requests(LIST, SX_HOST, "date", newest);

        sx.findViewById(R.id.paper_tab_list).performClick();
        // Each mode asks once for the newest issue; the idles between clicks let each load settle
        // before the next switch.
        Steps.until(() -> Steps.requests(LIST, SX_HOST, "date", newest) == listBefore + 1);
        Steps.idle(300);
        sx.findViewById(R.id.paper_tab_pdf).performClick();
        Steps.until(() -> Steps.requests(PAGES, SX_HOST, "data", newest) == before + 1);
        Steps.idle(300);

        // within the hour the same issue is not asked for again, in either mode
        sx.findViewById(R.id.paper_tab_list).performClick();
        Steps.idle(300);
        sx.findViewById(R.id.paper_tab_pdf).performClick();
        Steps.idle(500);
        // The second round of switching adds no page or list requests, and the pager still holds
        // three pages.
        assertEquals(before + 1, Steps.requests(PAGES, SX_HOST, "data", newest));
        assertEquals(listBefore + 1, Steps.requests(LIST, SX_HOST, "date", newest));
        assertEquals(3, Steps.pages(sx));
    }
}
