package com.cyvavel.weibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the weibo tests: the left menu, bounded waits, the stand-in's log. */
final class Steps {

    static final String TOKEN_PATH = "/oauth2/access_token";

    private Steps() {
    }

    /** Runs the main looper until the condition holds, up to 10 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in 10 s");
    }

    /** The screen the activity started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        final Activity a = from;
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** App start: the home screen, its left menu, the 微博互动 row; waits for the first page. */
    static WeiBoHuDongActivity timeline() throws Exception {
        StandInServer.start();
        return openTimeline();
    }

    /** As timeline(), with the JVM's proxy settings as they are. */
    static WeiBoHuDongActivity openTimeline() throws Exception {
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
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Taps the post at index and opens its page. */
    static WeiboContentActivity detail(WeiBoHuDongActivity screen, int index) throws Exception {
        ListView list = list(screen);
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return next(screen, WeiboContentActivity.class);
    }

    /** Waits (up to 10 s each) for the timeline's background loads still running to end. */
    static void loadsDone() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("weibo-timeline") || t.getName().startsWith("weibo-more")) {
                t.join(10000);
            }
        }
    }

    /** Requests the stand-in got for path. */
    static int requests(String path) {
        StandInServer server = StandInServer.start();
        int n = 0;
        synchronized (server) {
            for (StandInServer.Request r : server.log) {
                if (r.path.equals(path)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** The last request the stand-in got for path. */
    static StandInServer.Request last(String path) {
        StandInServer server = StandInServer.start();
        synchronized (server) {
            for (int i = server.log.size() - 1; i >= 0; i--) {
                if (server.log.get(i).path.equals(path)) {
                    return server.log.get(i);
                }
            }
        }
        return null;
    }
}
