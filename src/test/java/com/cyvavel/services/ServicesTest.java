/*
 * Checks the convenience services screen. Its tiles and banner come from a menu request with
 * type=3, and the time of that load is kept in App's interval map under the activity's class name.
 * Screens built within the half hour fill from cache. When the stored time is set 31 minutes back,
 * a new screen fetches again, and a failed fetch leaves the stored time as it was, so the next
 * screen retries. A tile with a wap address starts BianMinFuWuChildren on that page; one without
 * starts ZhengWuDaTingChildren with its tag.
 */
package com.cyvavel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyvavel.Tasks;
import com.cyvavel.activity.R;
import com.cyvavel.activity.mypub.BianMinFuWuChildren;
import com.cyvavel.activity.ui.BianMinFuWuActivity;
import com.cyvavel.activity.ui.ZhengWuDaTingChildren;
import com.cyvavel.activity.ui.ZhuanTiSuDiActivity;
import com.cyvavel.base.App;
import com.cyvavel.entry.ZhengWuGroup;
import com.cyvavel.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Services (left menu 便民服务): tiles and banner from menu type 3, the half-hour menu timer (kept run out by a failed fetch), a tile's routing by wap. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class ServicesTest {

    private static final String MENU = "/appcms/api/menu";

    @Before
    public void setUp() {
        StandInServer.start();
    }

    private static ListAdapter tiles(BianMinFuWuActivity services) {
        return ((GridView) services.findViewById(R.id.bmfu_gridview)).getAdapter();
    }

    @Test
    public void servicesShowTilesAndBannerAndKeepThemForHalfAnHour() throws Exception {
        // Baseline count of type-3 menu requests before the screen is opened.
        int before = Wait.requests(MENU, "&type=3&");
        ZhuanTiSuDiActivity menu = Robolectric.buildActivity(ZhuanTiSuDiActivity.class).setup().get();
        final BianMinFuWuActivity services = Wait.fromMenu(menu, R.id.bianminfuwu, BianMinFuWuActivity.class);
        Wait.until(() -> tiles(services).getCount() > 0);
        // The first screen made exactly one type-3 request.
        assertEquals(before + 1, Wait.requests(MENU, "&type=3&"));
        // the six top-level tiles, in the server's order; entries with a parent only give the banner
        assertEquals(6, tiles(services).getCount());
        for (int i = 0; i < 6; i++) {
            // getParent_Id gives the four-letter text null for every top-level tile, so the check
            // compares strings, not a Java null.
            assertEquals("null", ((ZhengWuGroup) tiles(services).getItem(i)).getParent_Id());
        }
        // Index 5, the last of the six, is 银行, which shows the server's order is kept.
        assertEquals("银行", ((ZhengWuGroup) tiles(services).getItem(5)).getName());
        assertEquals(View.VISIBLE, services.findViewById(R.id.bianmin_guanggao_banner).getVisibility());

        // within the half hour the cache alone fills the screen
        BianMinFuWuActivity again = Robolectric.buildActivity(BianMinFuWuActivity.class).setup().get();
        // A fixed pause, because the check that follows is that no request was made.
        Wait.idle(300);
        assertEquals(6, tiles(again).getCount());
        assertEquals(before + 1, Wait.requests(MENU, "&type=3&"));

        // once the timer has run out the menu is fetched again; a fetch that fails leaves it run out
        String key = BianMinFuWuActivity.class.getName();
        // One minute past the half-hour limit: 31 * 60 * 1000 = 1,860,000 ms before now.
        long runOut = System.currentTimeMillis() - 31 * 60 * 1000L;
        // Stored under the class name, the same key read back below.
        App.getInstance().setItemNewsInterval(key, runOut);
        // Points the HTTP proxy port at 1, so the next screen's fetch cannot be answered and
        // fails.
        System.setProperty("http.proxyPort", "1"); // nothing answers there
        try {
            Robolectric.buildActivity(BianMinFuWuActivity.class).setup();
            // Waits until the failed fetch has finished before the stored time is read.
            Tasks.awaitIdle();
        } finally {
            // Runs even if the build throws. The later check needs a fetch that is answered and
            // logged.
            StandInServer.start();
        }
        // The stored time is still runOut, so the failed fetch did not stamp a new time.
        assertEquals(runOut, (long) App.getInstance().getNewsInterval().get(key));
        Robolectric.buildActivity(BianMinFuWuActivity.class).setup();
        // Exactly before + 2: the failed fetch never reached the log, and this screen's fetch did.
        Wait.until(() -> Wait.requests(MENU, "&type=3&") == before + 2);
    }

    @Test
    public void tileWithWapOpensItsPageAndTileWithoutOpensItsNewsList() throws Exception {
        final BianMinFuWuActivity services = Robolectric.buildActivity(BianMinFuWuActivity.class).setup().get();
        Wait.until(() -> tiles(services).getCount() == 6);
        FrameLayout parent = new FrameLayout(services);

        // 天气 has a web address: its page, under its name
        tiles(services).getView(0, null, parent).findViewById(R.id.bianmin_item_ll).performClick();
        Intent web = shadowOf(services).getNextStartedActivity();
        assertEquals(BianMinFuWuChildren.class.getName(), web.getComponent().getClassName());
        // The wap extra carries the tile's full address, and the child screen loads that same text
        // in its WebView.
        assertEquals("http://203.0.113.35:18080/appcms/wap/tianqi.html", web.getStringExtra("wap"));
        BianMinFuWuChildren page = Robolectric.buildActivity(BianMinFuWuChildren.class, web).setup().get();
        assertEquals("天气", ((TextView) page.findViewById(R.id.bmfw_title)).getText().toString());
        assertEquals("http://203.0.113.35:18080/appcms/wap/tianqi.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.bmfu_children_wv)).getLastLoadedUrl());

        // 医院 has none (JSON null): the news list of its channel
        tiles(services).getView(3, null, parent).findViewById(R.id.bianmin_item_ll).performClick();
        Intent list = shadowOf(services).getNextStartedActivity();
        assertEquals(ZhengWuDaTingChildren.class.getName(), list.getComponent().getClassName());
        // Tile 3 carries tag 404, passed as tagId.
        assertEquals("404", list.getStringExtra("tagId"));
        // Here pDir is bianmin_test404, which ends with the tile's tag 404.
        assertEquals("bianmin_test404", list.getStringExtra("pDir"));
        // No wap extra at all, so the list screen is chosen, not the web page.
        assertNull(list.getStringExtra("wap"));
    }
}
