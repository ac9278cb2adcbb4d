/*
 * Runs the timeline end to end after opening it through Steps. It must show the title, the fans
 * count and a first page of 10 posts with post 6 fully filled in. It then must show 20 posts after
 * the load-more button and 10 again after a pull-down refresh. The timeline requests StandInServer
 * received show which page each load asked for.
 */
package com.cyvavel.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.WeiBoHuDongActivity;
import com.cyvavel.entry.WeiboContent;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 1: the 微博互动 timeline from the left menu: account header, posts, "more", pull to refresh. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class TimelineTest {

    private static final String TIMELINE = "/2/statuses/user_timeline.json";

    @Test
    public void timelineShowsAccountAndPostsLoadsMoreAndRefreshes() throws Exception {
        final WeiBoHuDongActivity screen = Steps.timeline();
        assertEquals("微博互动", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The fans count fills in apart from the posts, so the test waits for text before
        // comparing it.
        Steps.until(() -> ((TextView) screen.findViewById(R.id.tv_weibo_fans_count)).getText().length() > 0);
        assertEquals("粉丝 1520344", ((TextView) screen.findViewById(R.id.tv_weibo_fans_count)).getText().toString());
        assertEquals(10, Steps.posts(screen).getCount());
        ListView list = Steps.list(screen);
        View row = Steps.posts(screen).getView(6, null, list);
        assertTrue(((TextView) row.findViewById(R.id.tv_lv_weibo_abstract)).getText().toString().endsWith("#18"));
        assertEquals("山西新闻网: 原微博：【天气】受冷空气影响，明后两天全省大部地区有降温和大风天气。",
                ((TextView) row.findViewById(R.id.tv_retweeted_status)).getText().toString());
        assertEquals(3, ((android.widget.GridView) row.findViewById(R.id.gv_lv_pic_layout)).getAdapter().getCount());

        // "more": the page after the last post, without repeating it; its reposts keep their author
        WeiboContent last = (WeiboContent) Steps.posts(screen).getItem(9);
        screen.findViewById(R.id.weibo_load_more_btn).performClick();
        Steps.until(() -> Steps.posts(screen).getCount() == 20);
        // The next page is asked for with the last post's id as max_id.
        assertEquals(last.getIdstr(), Steps.last(TIMELINE).param("max_id"));
        WeiboContent first = (WeiboContent) Steps.posts(screen).getItem(10);
        // The new page starts one below max_id, so the last post is not repeated. For a last id of
        // 4200000000000015, the first new post is 4200000000000014.
        assertEquals(Long.parseLong(last.getIdstr()) - 1, Long.parseLong(first.getIdstr()));
        assertEquals("黄河新闻", first.getRetweeted_status_screen_name());

        // pull down: the first page again
        final int before = Steps.requests(TIMELINE);
        pullDown(screen.findViewById(R.id.lv_weibo_content_list));
        // Both conditions are needed: a new request, and the count back at 10, because the refresh
        // replaces the 20 posts rather than adding to them.
        Steps.until(() -> Steps.requests(TIMELINE) > before && Steps.posts(screen).getCount() == 10);
        assertEquals(null, Steps.last(TIMELINE).param("max_id"));
    }

    /** Pulls a pull-to-refresh list down with a finger, far enough to release it into a refresh. */
    private static void pullDown(View list) {
        // The finger goes down at y 10, then 60 moves of 15 px, 10 ms apart, reach y 910 at t+600.
        // It lifts there at t+700, making a 900 px pull.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 60; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 10 + 15 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 910, 0));
    }
}
