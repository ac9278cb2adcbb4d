/*
 * Checks the home screen's channel tabs. The channel list from a top-menu request becomes up to
 * five tabs and as many pager pages, in server order, or in the order of the saved
 * custom_channel_id preference when one is set. Tab clicks move the pager, and pager moves select
 * the tab. The list and its save time, channel_interval, are stored: a start within five minutes
 * reuses them without asking, and a later start asks again with the list's timestamp.
 */
package com.cyvavel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.activity.ui.NewsChannelActivity;
import com.cyvavel.constants.ActionConstants;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The channel tabs over the pager, their order, the channel refresh interval, tab click and swipe. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class HomeTest {

    private Context app;

    @Before
    public void setUp() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        UserManager.setFirstInstall(app);
    }

    static LinearLayout tabs(HomeActivity home) {
        return (LinearLayout) home.findViewById(R.id.mButton_content);
    }

    /**
     * Reads each tab's label from select_channel_item inside it, in child order, which is the
     * order on screen.
     */
    static List<String> tabNames(HomeActivity home) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < tabs(home).getChildCount(); i++) {
            names.add(((TextView) tabs(home).getChildAt(i).findViewById(R.id.select_channel_item)).getText().toString());
        }
        return names;
    }

    @Test
    public void firstFiveServerChannelsBecomeTabsAndPagesAndTabOrSwipeSelects() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Steps.until(() -> tabs(home).getChildCount() == 5);
        assertEquals(List.of("要闻", "时政", "社会", "财经", "体育"), tabNames(home));
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // A first start sends timestamp=0. The second test shows a later start sending the saved
        // list's own timestamp instead.
        assertTrue(Steps.requests("/i/menu/gettaglist.json", "menutype=top", "timestamp=0") > 0);
        // the first page loads its list
        Steps.until(() -> Steps.page(home, 0).getAdapter().getCount() > 0);

        // A click on tab 3 moves the pager to page 3 and marks that tab selected.
        tabs(home).getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs(home).getChildAt(3).isSelected());
        // Moving the pager directly also moves the selection: tab 1 on, tab 3 off.
        pager.setCurrentItem(1);
        assertTrue(tabs(home).getChildAt(1).isSelected());
        assertTrue(!tabs(home).getChildAt(3).isSelected());
        // Page 1 holds the second channel, tag 102, so selecting it loads that list.
        Steps.until(() -> Steps.requests("/i/content/getcontentlist.json", "tagid=102") > 0);

        // the channel button opens the channel editor, whose answer rebuilds the tabs
        home.findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NewsChannelActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is started for a result under CUSTOM_CHANNEL_CODE, the code its answer comes
        // back with.
        assertEquals(ActionConstants.CUSTOM_CHANNEL_CODE, edit.requestCode);
    }

    @Test
    public void customChannelIdsOrderTheTabsAndTheSavedChannelsServeTheNextStart() throws Exception {
        // From ids 104,999,101, id 999 matches no channel and is dropped. That leaves two tabs,
        // 104 (财经) before 101 (要闻), in the saved order.
        PreferenceUtils.saveStringPreference("custom_channel_id", "104,999,101", app);
        // The saved position is sent as lat and lon. These values also set this test's requests
        // apart from those of earlier tests.
        PreferenceUtils.saveStringPreference("latitude", "37.87", app);
        PreferenceUtils.saveStringPreference("longitude", "112.55", app);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Steps.until(() -> tabs(home).getChildCount() == 2);
        assertEquals(List.of("财经", "要闻"), tabNames(home));
        // the channels are asked for with the saved position
        Steps.until(() -> Steps.requests("/i/menu/gettaglist.json", "lat=37.87", "lon=112.55") > 0);
        // the channels and the refresh time are saved off the main thread
        Steps.until(() -> PreferenceUtils.getLongPreference("channel_interval", 0, app) > 0);

        // within five minutes the next start shows the saved channels and asks nobody (requests are told
        // from an earlier test's by the saved position)
        int before = Steps.requests("/i/menu/gettaglist.json", "lat=37.87");
        final HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Checked without waiting, because the saved channels build the tabs during setup.
        assertEquals(List.of("财经", "要闻"), tabNames(again));
        // A fixed pause, because the check that follows is that no request was made.
        Steps.idle(1000);
        assertEquals(before, Steps.requests("/i/menu/gettaglist.json", "lat=37.87"));

        // later it asks again, with the list's timestamp, and keeps its tabs when nothing changed
        PreferenceUtils.saveLongPreference("channel_interval", System.currentTimeMillis() - 6 * 60 * 1000, app);
        final HomeActivity later = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Steps.until(() -> Steps.requests("/i/menu/gettaglist.json", "lat=37.87", "timestamp=20261214080000") > 0);
        Steps.idle(500);
        // Still two tabs after the answer: an unchanged list leaves the tabs as they were.
        assertEquals(2, tabs(later).getChildCount());
    }
}
