/*
 * Checks the city news screen. Opened from the left menu, it shows the default city with tag 21
 * and asks for that list. Its switch button starts DiShiZhongLanChildren for a result; tapping row
 * 1 there answers with tag 22, which the screen then shows, stores as the city preference and
 * reopens on the next visit. Request counts from StandInServer's log, read through Wait.requests,
 * tell server loads from cache loads.
 */
package com.cyvavel.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.DiShiZhongLanActivity;
import com.cyvavel.activity.ui.DiShiZhongLanChildren;
import com.cyvavel.activity.ui.ZhuanTiSuDiActivity;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** City news (left menu 地市纵览): the chosen city's channel; switching city through the picker, which holds. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class CityNewsTest {

    @Before
    public void setUp() {
        // Runs before every test. Wait.requests also calls start() and reads the same server's
        // log, so request checks take a baseline count first instead of assuming zero.
        StandInServer.start();
    }

    private static String cityLine(Activity city) {
        return ((TextView) city.findViewById(R.id.dishi_city_name)).getText().toString();
    }

    private static String shownTagId(DiShiZhongLanActivity city) {
        // Finds the fragment placed in dishizhonglan_fragment; if none sits there, f is null and
        // the next line throws NullPointerException.
        Fragment f = city.getSupportFragmentManager().findFragmentById(R.id.dishizhonglan_fragment);
        // Returns the tag id the list fragment was created with, taken from its arguments bundle.
        return f.getArguments().getString("tagId");
    }

    @Test
    public void cityNewsShowsTheDefaultCity() throws Exception {
        ZhuanTiSuDiActivity menu = Robolectric.buildActivity(ZhuanTiSuDiActivity.class).setup().get();
        DiShiZhongLanActivity city = Wait.fromMenu(menu, R.id.dishizonglan, DiShiZhongLanActivity.class);
        assertEquals("太原市新闻", cityLine(city));
        assertEquals("21", shownTagId(city));
        // Matches on the query text &tagid=21&. Wait.queryOf puts an ampersand on both sides of
        // each pair, so tag 21 does not match 210 or 121.
        Wait.until(() -> Wait.requests("/i/content/getcontentlist.json", "&tagid=21&") > 0);
    }

    @Test
    public void pickedCityIsShownAndHoldsNextTime() throws Exception {
        DiShiZhongLanActivity city = Robolectric.buildActivity(DiShiZhongLanActivity.class).setup().get();
        city.findViewById(R.id.dishi_qiehuan).performClick();
        // The switch button must start the picker for a result. The intent kept here both builds
        // the picker and carries its answer back.
        ShadowActivity.IntentForResult asked = shadowOf(city).getNextStartedActivityForResult();
        assertEquals(DiShiZhongLanChildren.class.getName(), asked.intent.getComponent().getClassName());

        // Baseline taken before the picker exists, so the checks below can tell whether it asked
        // the server.
        int before = Wait.requests("/i/menu/gettaglist.json");
        final DiShiZhongLanChildren picker = Robolectric.buildActivity(DiShiZhongLanChildren.class, asked.intent).setup().get();
        final ListView cities = (ListView) picker.findViewById(R.id.dszl_select_city_listview);
        // Polls until the server's city list has filled all six rows.
        Wait.until(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 6);
        // Exactly one new top-menu request means the picker fetched once.
        assertEquals(before + 1, Wait.requests("/i/menu/gettaglist.json", "&menutype=top&"));
        // Clicks position 1 with id 1 and no view, which is the second city; its answer carries
        // tag 22.
        cities.performItemClick(null, 1, 1);

        // the picker answers with 大同市's channel, and the screen shows it
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("22", result.getStringExtra("tagId"));
        // Robolectric does not pass the picker's result back on its own. receiveResult hands it to
        // the city screen as the answer to the intent it started.
        shadowOf(city).receiveResult(asked.intent, Activity.RESULT_OK, result);
        // A bounded pause so the screen can rebuild its title and fragment before they are read.
        Wait.idle(200);
        assertEquals("大同市新闻", cityLine(city));
        assertEquals("22", shownTagId(city));
        Wait.until(() -> Wait.requests("/i/content/getcontentlist.json", "&tagid=22&") > 0);

        // the choice is kept, and the next visit opens on it, from the cached city list
        assertEquals("大同市", PreferenceUtils.getStringPreference("city", "", city));
        DiShiZhongLanActivity next = Robolectric.buildActivity(DiShiZhongLanActivity.class).setup().get();
        assertEquals("大同市新闻", cityLine(next));
        assertEquals("22", shownTagId(next));
        // and the picker lists the cached cities without asking the server
        DiShiZhongLanChildren picker2 = Robolectric.buildActivity(DiShiZhongLanChildren.class).setup().get();
        assertEquals(6, ((ListView) picker2.findViewById(R.id.dszl_select_city_listview)).getAdapter().getCount());
        // The count is still before + 1 with no query filter, so the second picker filled its six
        // rows without any gettaglist request.
        assertEquals(before + 1, Wait.requests("/i/menu/gettaglist.json"));
    }
}
