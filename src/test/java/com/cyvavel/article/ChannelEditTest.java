/*
 * Drives channel editing from the home screen to the channel screen and back. It checks the
 * selected order shown in the drag grid, the saved preference, the rebuilt home tabs and the
 * channel table. The steps must run in order, because each acts on the screen state left by the
 * one before.
 */
package com.cyvavel.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavel.action.db.GetInfoChannelByDB;
import com.cyvavel.activity.R;
import com.cyvavel.activity.adapter.ChannelDragAdapter;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.activity.ui.NewsChannelActivity;
import com.cyvavel.activity.widget.DragGridView;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.PreferenceUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Channel editing from home: a tap moves a channel across, a drag reorders, saving rebuilds the tabs in that order. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class ChannelEditTest {

    private static String ids(List<TopChannel> list) {
        StringBuilder sb = new StringBuilder();
        for (TopChannel c : list) {
            // Comma-joined ids with no trailing comma, such as 101,102.
            sb.append(sb.length() == 0 ? "" : ",").append(c.getId());
        }
        return sb.toString();
    }

    private static void touch(View v, int action, View cell) {
        // Uses the centre of the cell in v's coordinates, so cell must be a child of v that has
        // been laid out.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static List<String> tabNames(HomeActivity home) {
        LinearLayout tabs = (LinearLayout) home.findViewById(R.id.mButton_content);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Reads each tab's label from its select_channel_item view, in child order.
            names.add(((TextView) tabs.getChildAt(i).findViewById(R.id.select_channel_item)).getText().toString());
        }
        return names;
    }

    @Test
    public void movedAndDraggedChannelsAreSavedAndHomeShowsThemInThatOrder() throws Exception {
        StandInServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        UserManager.setFirstInstall(app);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until home shows five tabs and the channel_interval preference has been set.
        Steps.until(() -> tabNames(home).size() == 5
                && PreferenceUtils.getLongPreference("channel_interval", 0, app) > 0);

        home.findViewById(R.id.add).performClick();
        // The request intent is kept, because it is handed back later with the result.
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        NewsChannelActivity a = Robolectric.buildActivity(NewsChannelActivity.class, asked.intent).setup().get();
        DragGridView top = (DragGridView) a.findViewById(R.id.info_channel_draggridview);
        GridView bottom = (GridView) a.findViewById(R.id.info_channel_clickgridview);
        assertEquals("101,102,103,104,105", ids(((ChannelDragAdapter) top.getAdapter()).getSelectList()));
        // The lower grid holds the 2 unselected channels, and next_layout stays invisible until a
        // change is made.
        assertEquals(2, bottom.getAdapter().getCount());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.next_layout).getVisibility());

        // a tap on 科技 moves it up; the first channel stays where it is
        shadowOf(bottom).populateItems();
        bottom.performItemClick(bottom.getChildAt(0), 0, 0);
        top.performItemClick(top.getChildAt(0), 0, 0);
        // Only the lower tap added a channel: 5 + 1 = 6; the tap on position 0 of the upper grid
        // changed nothing.
        assertEquals(6, top.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.next_layout).getVisibility());

        // every selected channel shows; 时政 is held down, then dragged to the last place
        top.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        top.layout(0, 0, 480, top.getMeasuredHeight());
        assertEquals(6, top.getChildCount());
        assertTrue(top.getChildAt(5).getBottom() <= top.getMeasuredHeight());
        touch(top, MotionEvent.ACTION_DOWN, top.getChildAt(1));
        // Moving the looper clock 800 ms while the finger is down lets the hold register before
        // the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        touch(top, MotionEvent.ACTION_MOVE, top.getChildAt(5));
        // Taking 102 from position 1 to the last place turns 101,102,103,104,105,106 into
        // 101,103,104,105,106,102.
        touch(top, MotionEvent.ACTION_UP, top.getChildAt(5));

        a.findViewById(R.id.btn_next).performClick();
        assertEquals(2048, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        // The saved preference is the new order, comma-joined.
        assertEquals("101,103,104,105,106,102", PreferenceUtils.getStringPreference("custom_channel_id", "", app));

        // home rebuilds its tabs in that order
        shadowOf(home).receiveResult(asked.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // Mapping that order to labels: 101 要闻, 103 社会, 104 财经, 105 体育, 106 科技, 102 时政.
        Steps.until(() -> List.of("要闻", "社会", "财经", "体育", "科技", "时政").equals(tabNames(home)));

        // and the channel table holds the choice as home reads it
        final List<List<TopChannel>> read = new ArrayList<List<TopChannel>>();
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("type", "1");
        ActionController.postDB(app, GetInfoChannelByDB.class, query, new IResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(Map<String, Object> result) {
                read.add((List<TopChannel>) result.get("page_list_by_db"));
                read.add((List<TopChannel>) result.get("news_list_by_db"));
            }

            @Override
            public void onFail(int code) {
            }
        });
        // read is used right after postDB returns, so the test relies on onFinish having run by
        // then. The unselected list keeps only 107, since 106 moved up.
        assertEquals("101,103,104,105,106,102", ids(read.get(0)));
        assertEquals("107", ids(read.get(1)));
    }
}
