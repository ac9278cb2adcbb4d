/*
 * Shared steps for the weibo tests, on top of com.cyvavel.Tasks. timeline starts StandInServer,
 * and openTimeline goes from a fresh home screen through the left menu to the timeline, then waits
 * for its first page. list and posts give the timeline's ListView and its bare adapter, and detail
 * taps a post by its index among posts. next waits for the screen a tap asked for before building
 * it, and loadsDone waits for background loads found by thread name.
 */
package com.cyvavel.weibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.activity.ui.WeiBoHuDongActivity;
import com.cyvavel.activity.ui.WeiboContentActivity;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the weibo tests: the left menu, bounded waits, the stand-in's log. */
final class Steps extends com.cyvavel.Tasks {

    /**
     * Path of the token exchange; tests count requests to it to tell whether a sign-in happened.
     */
    static final String TOKEN_PATH = "/oauth2/access_token";

    private Steps() {
    }

    /** The screen the activity started last (once it has started one, up to 10 s), built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        try {
            // The tap may start the next screen later, so this waits until one is queued; the
            // checked exception until throws is turned into an AssertionError.
            until(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return com.cyvavel.Tasks.next(from, expected);
    }

    /** App start: the home screen, its left menu, the 微博互动 row; waits for the first page. */
    static WeiBoHuDongActivity timeline() throws Exception {
        StandInServer.start();
        return openTimeline();
    }

    /** As timeline(), with the JVM's proxy settings as they are. */
    static WeiBoHuDongActivity openTimeline() throws Exception {
        // Called before home is built, so home starts with it already set.
        UserManager.setFirstInstall(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_Titlebar_left).performClick();
        home.findViewById(R.id.weibohudong).performClick();
        final WeiBoHuDongActivity screen = next(home, WeiBoHuDongActivity.class);
        until(() -> posts(screen).getCount() > 0);
        return screen;
    }

    static ListView list(WeiBoHuDongActivity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.lv_weibo_content_list)).getRefreshableView();
    }

    /** The timeline's own adapter (without the header and the "more" footer). */
    static ListAdapter posts(WeiBoHuDongActivity screen) {
        ListAdapter a = list(screen).getAdapter();
        // Once headers or footers are added, the ListView wraps the adapter in a
        // HeaderViewListAdapter. Unwrapping gives counts and indexes of posts only, so 10 posts
        // read as 10 whatever rows surround them.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Taps the post at index and opens its page. */
    static WeiboContentActivity detail(WeiBoHuDongActivity screen, int index) throws Exception {
        ListView list = list(screen);
        // Indexes count posts only, so with one header post 6 is list position 7. That position
        // goes to both getView and performItemClick.
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(screen, WeiboContentActivity.class);
    }

    /** Waits (up to 10 s each) for the timeline's background loads still running to end. */
    static void loadsDone() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("weibo-timeline") || t.getName().startsWith("weibo-more")) {
                // Each join waits at most 10 s; threads that have already ended return at once.
                t.join(10000);
            }
        }
    }
}
