/*
 * Checks three left-menu screens, each showing the list of one fixed channel. Each screen is
 * reached from another menu screen through Wait.fromMenu. assertChannel then checks its title, the
 * tag id in its list fragment's arguments, and that a list request for that tag reached the
 * server. The inquiry screen's tabs are checked too: asking starts TiWenActivity and finishes the
 * screen, and mine starts WoDeActivity.
 */
package com.cyvavel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.DuTuActivity;
import com.cyvavel.activity.ui.TiWenActivity;
import com.cyvavel.activity.ui.WangLuoWenZhengActivity;
import com.cyvavel.activity.ui.WoDeActivity;
import com.cyvavel.activity.ui.ZhuanTiSuDiActivity;
import com.cyvavel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Topics, photos and online inquiry (left menu 专题速递, 读图, 网络问政): each the news list of its fixed channel. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class FixedChannelsTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    /**
     * The container id differs by screen: topics and photos both use dutu_fragment, while inquiry
     * uses wlwz_fragment.
     */
    private static void assertChannel(FragmentActivity screen, int container, String title, final String tagId)
            throws Exception {
        assertEquals(title, ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // Throws NullPointerException if no fragment sits in the given container.
        assertEquals(tagId, screen.getSupportFragmentManager().findFragmentById(container).getArguments().getString("tagId"));
        // Polls until a list request with &tagid=<tagId>& in its query is logged. For 468 the text
        // is &tagid=468&, so a request for 4680 would not count.
        Wait.until(() -> Wait.requests("/i/content/getcontentlist.json", "&tagid=" + tagId + "&") > 0);
    }

    @Test
    public void topicsShowChannel468() throws Exception {
        DuTuActivity menu = Robolectric.buildActivity(DuTuActivity.class).setup().get();
        ZhuanTiSuDiActivity topics = Wait.fromMenu(menu, R.id.zhuantisudi, ZhuanTiSuDiActivity.class);
        assertChannel(topics, R.id.dutu_fragment, "专题速递", "468");
    }

    @Test
    public void photosShowChannel10001() throws Exception {
        ZhuanTiSuDiActivity menu = Robolectric.buildActivity(ZhuanTiSuDiActivity.class).setup().get();
        DuTuActivity photos = Wait.fromMenu(menu, R.id.dutu, DuTuActivity.class);
        assertChannel(photos, R.id.dutu_fragment, "读图", "10001");
    }

    @Test
    public void inquiryShowsChannel10000AndItsTabsLeadToAskAndMine() throws Exception {
        ZhuanTiSuDiActivity menu = Robolectric.buildActivity(ZhuanTiSuDiActivity.class).setup().get();
        WangLuoWenZhengActivity inquiry = Wait.fromMenu(menu, R.id.wangluowenzheng, WangLuoWenZhengActivity.class);
        assertChannel(inquiry, R.id.wlwz_fragment, "网络问政", "10000");

        inquiry.findViewById(R.id.wlwz_tiwen_rl).performClick();
        assertEquals(TiWenActivity.class.getName(), shadowOf(inquiry).getNextStartedActivity().getComponent().getClassName());
        // Asking replaces the inquiry screen: it finishes, so the mine tab is tried on a newly
        // built one.
        assertTrue(inquiry.isFinishing());

        WangLuoWenZhengActivity again = Robolectric.buildActivity(WangLuoWenZhengActivity.class).setup().get();
        again.findViewById(R.id.wlwz_wode_rl).performClick();
        Intent mine = shadowOf(again).getNextStartedActivity();
        assertEquals(WoDeActivity.class.getName(), mine.getComponent().getClassName());
    }
}
