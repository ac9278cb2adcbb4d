/*
 * Tests the e-paper screen RenMinRiBaoActivity through Robolectric, with setUp starting the
 * StandInServer whose PaperRoutes answer the issue, page, article-list and detail paths. Each test
 * opens the screen, drives it through views, and then checks three things: the views, the intents
 * started, and the state kept on App.getInstance(). That singleton holds the issue date, the pager
 * index, the page list and the history list, and both the screen and the tests read it. Where a
 * server path is involved, request counts are read before an action and compared after it. The
 * assertions therefore check how many requests an action caused, not absolute totals.
 */
package com.cyvavel.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.MergeAdapter;
import com.cyvavel.activity.ui.DuTuActivity;
import com.cyvavel.activity.ui.NewsDetailActivity;
import com.cyvavel.activity.ui.RenMinRiBaoActivity;
import com.cyvavel.activity.widget.HotAreaImageView;
import com.cyvavel.base.App;
import com.cyvavel.base.ImageCache;
import com.cyvavel.entry.Area;
import com.cyvavel.entry.PaperHistory;
import com.cyvavel.manager.NewsDetailManager;
import com.cyvavel.standin.PaperRoutes;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The e-paper screen of the left menu (人民日报), one test per job, against the stand-in server. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class PaperScreenTest {

    /**
     * PAGES is the page-image path and LIST the article-list path; request counts filter on
     * RM_HOST, which PaperRoutes.paper maps to the first paper ("rm").
     */
    private static final String PAGES = "/i/statuses/getlist.json";
    private static final String LIST = "/i/paper/getlist.json";
    private static final String RM_HOST = "api.dailypaper.example";

    /**
     * Taken once per test instance and used as the "data" or "date" parameter the screen is
     * expected to send for the current issue.
     */
    private final String today = CommonUtils.getCurrentDate();

    @Before
    public void setUp() {
        // start() also returns the server: downloadedIssueOpensWithoutServer reads its log through
        // it.
        StandInServer.start();
    }

    /**
     * Four pages is the length of PaperRoutes.RM_PAGES, so a pager count of 4 means the first
     * paper's issue has arrived.
     */
    private static RenMinRiBaoActivity open() throws Exception {
        final RenMinRiBaoActivity screen = Robolectric.buildActivity(RenMinRiBaoActivity.class).setup().get();
        Steps.until(() -> Steps.pages(screen) == 4);
        return screen;
    }

    /** The page view shown at pager index i (the one at the pager's scroll position), once its image and tap areas are in. */
    private static HotAreaImageView loadedPage(final RenMinRiBaoActivity screen, int i) throws Exception {
        // Jumping without a smooth scroll sets the pager's scrollX at once, so the child whose
        // left edge equals scrollX is the page at index i.
        Steps.pager(screen).setCurrentItem(i, false);
        final HotAreaImageView[] page = new HotAreaImageView[1];
        Steps.until(() -> {
            android.support.v4.view.ViewPager p = Steps.pager(screen);
            for (int c = 0; c < p.getChildCount(); c++) {
                View child = p.getChildAt(c);
                // The pager also keeps neighbouring pages as children; width 0 skips children not
                // yet laid out, and the left-edge match picks the shown one.
                if (child.getWidth() > 0 && child.getLeft() == p.getScrollX()) {
                    page[0] = (HotAreaImageView) child.findViewById(R.id.paper_img);
                    // Two children match the two tap areas PaperRoutes.pages gives each page, and
                    // a background means the page image has been set.
                    return page[0].getChildCount() == 2 && page[0].getBackground() != null;
                }
            }
            return false;
        });
        return page[0];
    }

    @Test
    public void openFromMenuShowsCachedIssueAndAsksServerOnlyAfterAnHour() throws Exception {
        // The count is read first so the assertion at the end checks only this test's requests.
        int before = Steps.requests(PAGES, RM_HOST, "data", today);
        DuTuActivity menu = Robolectric.buildActivity(DuTuActivity.class).setup().get();
        // The title bar's left button opens the menu; the 人民日报 item then starts the paper screen.
        menu.findViewById(R.id.iv_Titlebar_left).performClick();
        menu.findViewById(R.id.renminribao).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(RenMinRiBaoActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent so whatever extras the menu put in reach the screen.
        final RenMinRiBaoActivity first = Robolectric.buildActivity(RenMinRiBaoActivity.class, next).setup().get();
        Steps.until(() -> Steps.pages(first) == 4);
        assertEquals("rm", App.getInstance().getRmorsx());
        // Exactly one page request for today's issue on the first opening.
        assertEquals(before + 1, Steps.requests(PAGES, RM_HOST, "data", today));

        // within the hour: the issue comes from the cache file alone
        final RenMinRiBaoActivity again = Robolectric.buildActivity(RenMinRiBaoActivity.class).setup().get();
        // A fixed wait instead of until: nothing should be fetched, so the test waits and then
        // checks the pages and label arrived with the count unchanged.
        Steps.idle(500);
        assertEquals(4, Steps.pages(again));
        assertEquals("01版", Steps.label(again));
        assertEquals(before + 1, Steps.requests(PAGES, RM_HOST, "data", today));

        // the issue's timer ran out: the server is asked again
        App.getInstance().setItemNewsInterval("rm1" + today, System.currentTimeMillis() - 61 * 60 * 1000L);
        Robolectric.buildActivity(RenMinRiBaoActivity.class).setup().get();
        Steps.until(() -> Steps.requests(PAGES, RM_HOST, "data", today) == before + 2);
    }

    @Test
    public void pageImagesShowInPagerWithPageLabel() throws Exception {
        RenMinRiBaoActivity screen = open();
        // Labels are the pager index plus one in two digits, so index 0 shows 01版 and index 2
        // shows 03版.
        assertEquals("01版", Steps.label(screen));
        HotAreaImageView page = loadedPage(screen, 0);
        assertNotNull(page.getBackground());
        Steps.pager(screen).setCurrentItem(2);
        Steps.idle(200);
        assertEquals("03版", Steps.label(screen));
        // The screen keeps its current pager index in App, here 2.
        assertEquals(2, App.getInstance().getPaperRmPage());
    }

    @Test
    public void tapOnArticleAreaOpensItsDetail() throws Exception {
        RenMinRiBaoActivity screen = open();
        HotAreaImageView page = loadedPage(screen, 0);
        // Area index 1 of page 0 is the lower-half area.
        Area area = App.getInstance().getImageRmList().get(0).getAreas().get(1);
        // Points come as "l,t;r,t;r,b;l,b", so entries 0 and 2 are opposite corners and their
        // midpoint is the area's centre; on a 300 x 426 page that is (15+285)/2 = 150 and
        // (228+384)/2 = 306.
        List<String[]> ps = CommonUtils.transStr2Points(area.getPoints());
        float x = (Float.parseFloat(ps.get(0)[0]) + Float.parseFloat(ps.get(2)[0])) / 2;
        float y = (Float.parseFloat(ps.get(0)[1]) + Float.parseFloat(ps.get(2)[1])) / 2;
        Steps.tap(page, x, y);

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Paper, date without dashes, page 01 and area 2, as PaperRoutes.newsId builds the id.
        assertEquals("rm" + today.replace("-", "") + "-01-2", intent.getStringExtra("news_id"));
        assertEquals("7", intent.getStringExtra("news_type"));
        assertEquals("8", intent.getStringExtra("tagid"));
    }

    @Test
    public void pagePickerTurnsThePager() throws Exception {
        RenMinRiBaoActivity screen = open();
        screen.findViewById(R.id.paper_tab_pdf).performClick();
        // shownGrid gives the grid of the open popup, or null once it is closed, as the last
        // assertion relies on.
        GridView grid = Steps.shownGrid();
        assertNotNull(grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("04版", ((android.widget.TextView) grid.getAdapter().getView(3, null, grid)
                .findViewById(R.id.select_pdf_popup_text)).getText().toString());
        // Picking cell 3 must move the pager to index 3, relabel it 04版 and close the popup.
        Steps.pick(grid, 3);
        Steps.idle(200);
        assertEquals(3, Steps.pager(screen).getCurrentItem());
        assertEquals("04版", Steps.label(screen));
        assertNull(Steps.shownGrid());
    }

    /**
     * Unwraps the adapter only when the list has wrapped it in a HeaderViewListAdapter; otherwise
     * the adapter is cast to MergeAdapter as it is.
     */
    private static MergeAdapter articles(RenMinRiBaoActivity screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listView)).getRefreshableView();
        android.widget.ListAdapter a = list.getAdapter();
        return (MergeAdapter) (a instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    @Test
    @Config(qualifiers = "w320dp-h1600dp")
    public void articleListRefreshesAndLoadsMore() throws Exception {
        final RenMinRiBaoActivity screen = open();
        int fetched = Steps.requests(LIST, RM_HOST, "date", today);
        screen.findViewById(R.id.paper_tab_list).performClick();
        // The first reply holds two groups because PaperRoutes.LIST_PAGE_SIZE is 2.
        Steps.until(() -> articles(screen).getData() != null && articles(screen).getData().size() == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.news_content_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.paper_pdf_layout).getVisibility());
        assertEquals("01", articles(screen).getData().get(0).getGroup_name());
        assertEquals(fetched + 1, Steps.requests(LIST, RM_HOST, "date", today));

        final PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.listView);
        // on a tall screen the whole issue page fits: pulled up at its end
        ListView rows = list.getRefreshableView();
        // Dragging up by half the list's height is the pull-up gesture; the load-more request
        // sends maxid "02", the last group's name, and gets groups 03 and 04.
        Steps.drag(list, -list.getHeight() / 2f);
        Steps.until(() -> articles(screen).getData().size() == 4);
        assertTrue(Steps.requests(LIST, RM_HOST, "maxid", "02") > 0);
        assertEquals("04", articles(screen).getData().get(3).getGroup_name());

        // Waits for the load-more to finish before pulling down.
        Steps.until(() -> !list.isRefreshing());
        // Dragging down refreshes from the start. The count reaching fetched + 3 means the first
        // load, the load-more and this refresh each sent today's date, and the list drops back to
        // two groups.
        Steps.drag(list, list.getHeight() / 2f);
        Steps.until(() -> Steps.requests(LIST, RM_HOST, "date", today) == fetched + 3);
        Steps.until(() -> articles(screen).getData().size() == 2);
    }

    @Test
    public void pastIssuePickedFromHistoryIsLoaded() throws Exception {
        RenMinRiBaoActivity screen = open();
        screen.findViewById(R.id.paper_tab_pdf).performClick();
        // The page-grid cell is kept so it can later be handed to the history grid as a recycled
        // view.
        View pageCell = Steps.shownGrid().getAdapter().getView(0, null, Steps.shownGrid());
        Steps.shownGrid().performItemClick(pageCell, 0, 0);

        screen.findViewById(R.id.paper_tab_history).performClick();
        // PaperRoutes.history returns six issues, so the grid is ready once it holds at least six
        // cells.
        Steps.until(() -> Steps.shownGrid() != null && Steps.shownGrid().getAdapter().getCount() >= 6);
        GridView grid = Steps.shownGrid();
        // a cell of the page grid handed back to the history grid becomes a history cell
        View cell = grid.getAdapter().getView(0, pageCell, grid);
        assertNotNull(cell.findViewById(R.id.select_his_popup_icon));

        List<PaperHistory> issues = App.getInstance().getRmHistoryList();
        // History dates are yyyyMMdd, while the page request's "data" parameter takes yyyy-MM-dd.
        String past = CommonUtils.getFormatDate(issues.get(2).getDate(), "yyyyMMdd", "yyyy-MM-dd");
        int asked = Steps.requests(PAGES, RM_HOST, "data", past);
        Steps.pick(grid, 2);
        // The picked date is stored at once, before any reply arrives.
        assertEquals(past, App.getInstance().getRmDate());
        Steps.until(() -> Steps.requests(PAGES, RM_HOST, "data", past) == asked + 1
                && Steps.pages(screen) == 4 && App.getInstance().getImageRmList() != null);
        // The picked history position, 2, is kept as the issue's page in App.
        assertEquals(2, App.getInstance().getDateRmPage());
        assertEquals("01版", Steps.label(screen));
    }

    /** The download icon a history cell shows. */
    private static int icon(GridView grid, int position) {
        android.widget.ImageView icon = (android.widget.ImageView) grid.getAdapter().getView(position, null, grid)
                .findViewById(R.id.select_his_popup_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void downloadedIssueOpensWithoutServer() throws Exception {
        final RenMinRiBaoActivity screen = open();
        screen.findViewById(R.id.paper_tab_history).performClick();
        Steps.until(() -> Steps.shownGrid() != null && Steps.shownGrid().getAdapter().getCount() >= 6);
        final GridView grid = Steps.shownGrid();
        final List<PaperHistory> issues = App.getInstance().getRmHistoryList();
        final String day = issues.get(1).getDate();
        final String date = CommonUtils.getFormatDate(day, "yyyyMMdd", "yyyy-MM-dd");

        assertEquals(R.drawable.paper_down, icon(grid, 1));
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.select_his_popup_icon).performClick();
        // Tapping the icon starts the download and switches the icon to paper_downloading.
        assertEquals(R.drawable.paper_downloading, icon(grid, 1));
        // "100" marks a finished download; the tests read "-100" as not downloaded.
        Steps.until(() -> "100".equals(issues.get(1).isDownLoad()));
        Steps.until(() -> icon(grid, 1) == R.drawable.paper_complet);
        Steps.until(() -> !App.getInstance().isPaperDownloading());

        // marked downloaded under the paper's directory, and read back when the issue list is fetched again
        @SuppressWarnings("unchecked")
        Map<String, String> marks = (Map<String, String>) FileUtils.unserializeObject(
                FileUtils.getFileUrl("paper_test_history_down", "rm"));
        assertEquals("100", marks.get(day));
        // Clearing the in-memory list and deleting the cached history file forces the next history
        // tap to fetch the list and merge the saved marks into it.
        App.getInstance().setRmHistoryList(null);
        new java.io.File(FileUtils.getFileUrl("paper_test_history", "rm")).delete();
        // Closes the open popup so the tab tap below opens the history grid afresh.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.paper_tab_history).performClick();
        Steps.until(() -> App.getInstance().getRmHistoryList() != null);
        assertEquals("100", App.getInstance().getRmHistoryList().get(1).isDownLoad());
        assertEquals("-100", App.getInstance().getRmHistoryList().get(2).isDownLoad());

        // offline: the downloaded issue's pages, list and articles come from the files
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The log size is taken here and must be unchanged at the end, so no request reaches the
        // server from now on.
        int asked = StandInServer.start().log.size();
        Steps.pick(Steps.shownGrid(), 1);
        Steps.until(() -> Steps.pages(screen) == 4 && date.equals(App.getInstance().getRmDate()));
        HotAreaImageView page = loadedPage(screen, 0);
        assertNotNull(page.getBackground());
        screen.findViewById(R.id.paper_tab_list).performClick();
        Steps.until(() -> articles(screen).getData() != null && articles(screen).getData().size() == 2);
        // the article's picture was fetched, and its cached text points at the file
        String article = NewsDetailManager.getInstance().getNewsDetailJsonByFile("rm" + day + "-02-1");
        // The picture URL as PaperRoutes.detail writes it for that article.
        String picture = "http://detailapi.example:82/paperimg/rm/" + date + "/photo-02-1.png?w=320&h=200";
        java.io.File file = ImageCache.getInstance().getFileForKey(picture);
        assertTrue(file.length() > 0);
        // The saved JSON escapes slashes as "\/", so the local file path is looked for in that
        // form; the next line checks the picture's URL name no longer appears.
        assertTrue(article.contains(file.getPath().replace("/", "\\/")));
        assertFalse(article.contains("photo-02-1"));
        assertEquals(asked, StandInServer.start().log.size());
    }

    @Test
    public void downloadThatBreaksOffShowsTheIssueNotDownloadedAgain() throws Exception {
        open().findViewById(R.id.paper_tab_history).performClick();
        Steps.until(() -> Steps.shownGrid() != null && Steps.shownGrid().getAdapter().getCount() >= 6);
        final GridView grid = Steps.shownGrid();
        final List<PaperHistory> issues = App.getInstance().getRmHistoryList();
        String date = CommonUtils.getFormatDate(issues.get(3).getDate(), "yyyyMMdd", "yyyy-MM-dd");
        // Pages of this date now come with areas null, which makes the download of that issue
        // break off.
        PaperRoutes.withoutAreas.add(date);
        try {
            grid.getAdapter().getView(3, null, grid).findViewById(R.id.select_his_popup_icon).performClick();
            // A broken-off download returns the issue to "-100" and the icon to paper_down.
            Steps.until(() -> "-100".equals(issues.get(3).isDownLoad()) && icon(grid, 3) == R.drawable.paper_down);
        } finally {
            // withoutAreas is a static set, so the date is removed even when the wait fails,
            // keeping it out of other tests.
            PaperRoutes.withoutAreas.remove(date);
        }
        assertFalse(App.getInstance().isPaperDownloading());
    }

    @Test
    public void guideOverlayShownOnceAndHiddenByTap() throws Exception {
        RenMinRiBaoActivity screen = Robolectric.buildActivity(RenMinRiBaoActivity.class).setup().get();
        View guide = screen.findViewById(R.id.paper_leading_view);
        // The guide overlay shows on the first opening.
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // Tapping it hides it and saves the "leading" preference as true.
        assertTrue(PreferenceUtils.getBoolPreference("leading", screen));

        RenMinRiBaoActivity again = Robolectric.buildActivity(RenMinRiBaoActivity.class).setup().get();
        // With that preference saved, a new screen keeps the guide hidden.
        assertEquals(View.GONE, again.findViewById(R.id.paper_leading_view).getVisibility());
    }
}
