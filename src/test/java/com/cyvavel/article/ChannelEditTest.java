package com.cyvavel.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.cyvavel.action.db.GetInfoChannelByDB;
import com.cyvavel.action.db.SaveInfoChannelByDB;
import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.NewsChannelActivity;
import com.cyvavel.activity.widget.DragGridView;
import com.cyvavel.controller.ActionController;
import com.cyvavel.controller.IResultListener;
import com.cyvavel.entry.TopChannel;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Channel editing: a tap moves a channel across, a drag reorders, saving keeps the order for home. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class ChannelEditTest {

    private static TopChannel channel(String id, String name, boolean selected) {
        TopChannel c = new TopChannel();
        c.setId(id);
        c.setName(name);
        c.setType("1");
        c.setSelected(selected);
        return c;
    }

    private static String ids(List<TopChannel> list) {
        StringBuilder sb = new StringBuilder();
        for (TopChannel c : list) {
            sb.append(sb.length() == 0 ? "" : ",").append(c.getId());
        }
        return sb.toString();
    }

    private static void touch(View v, int action, View cell) {
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void movedAndDraggedChannelsAreSavedInOrderAndReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        List<TopChannel> all = new ArrayList<TopChannel>();
        all.add(channel("101", "要闻", true));
        all.add(channel("102", "时政", true));
        all.add(channel("103", "社会", true));
        all.add(channel("104", "财经", false));
        all.add(channel("105", "体育", false));
        Map<String, Object> save = new HashMap<String, Object>();
        save.put("news_list_by_web", all);
        ActionController.postDB(app, SaveInfoChannelByDB.class, save, null);

        NewsChannelActivity a = Robolectric.buildActivity(NewsChannelActivity.class).setup().get();
        DragGridView top = (DragGridView) a.findViewById(R.id.info_channel_draggridview);
        GridView bottom = (GridView) a.findViewById(R.id.info_channel_clickgridview);
        assertEquals(3, top.getAdapter().getCount());
        assertEquals(2, bottom.getAdapter().getCount());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.next_layout).getVisibility());

        // a tap on 财经 moves it up; the first channel stays where it is
        shadowOf(bottom).populateItems();
        bottom.performItemClick(bottom.getChildAt(0), 0, 0);
        top.performItemClick(top.getChildAt(0), 0, 0);
        assertEquals(4, top.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.next_layout).getVisibility());

        // 时政 is dragged to the last place
        top.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        top.layout(0, 0, 480, top.getMeasuredHeight());
        View from = top.getChildAt(1);
        touch(top, MotionEvent.ACTION_DOWN, from);
        assertTrue(top.onItemLongClick(top, from, 1, 1));
        touch(top, MotionEvent.ACTION_MOVE, top.getChildAt(3));
        touch(top, MotionEvent.ACTION_UP, top.getChildAt(3));

        a.findViewById(R.id.btn_next).performClick();
        assertEquals(2048, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        assertEquals("101,103,104,102", PreferenceUtils.getStringPreference("custom_channel_id", "", app));

        // read back as home reads it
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
        assertEquals("101,103,104,102", ids(read.get(0)));
        assertEquals("105", ids(read.get(1)));
    }
}
