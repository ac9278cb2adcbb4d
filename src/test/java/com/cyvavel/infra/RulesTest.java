/*
 * Pins small rules that other code relies on, each checked on fixed input. These are CommonUtils'
 * refresh timeouts per interval name, MLog's turning of POST parameters into a GET query,
 * NewsFragment's paging of class tags in fours, and the splitting of hot-area point strings.
 */
package com.cyvavel.infra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvavel.AppTestRunner;
import com.cyvavel.activity.fragment.NewsFragment;
import com.cyvavel.utils.CommonUtils;
import com.cyvavel.utils.MLog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Rules the refresh timers, the GET requests, the class-tag pages and the paper hot areas rest on. */
@RunWith(AppTestRunner.class)
public class RulesTest {

    @Test
    public void cacheIntervalsDecideWhenToRefresh() {
        // "now" is read once and each case is an offset from it, so the boundaries hold even if
        // the test runs slowly.
        long now = System.currentTimeMillis();
        // A timestamp of 0 always counts as timed out, whatever the interval.
        assertTrue(CommonUtils.isTimeOut(0, "five_minute")); // never loaded
        // Offsets sit a minute on either side of each interval: 4 and 6 minutes against
        // five_minute, 9 inside ten_minute, 29 inside half_hour, 61 past one_hour.
        assertFalse(CommonUtils.isTimeOut(now - 4 * 60 * 1000, "five_minute"));
        assertTrue(CommonUtils.isTimeOut(now - 6 * 60 * 1000, "five_minute"));
        assertFalse(CommonUtils.isTimeOut(now - 9 * 60 * 1000, "ten_minute"));
        assertFalse(CommonUtils.isTimeOut(now - 29 * 60 * 1000, "half_hour"));
        assertTrue(CommonUtils.isTimeOut(now - 61 * 60 * 1000, "one_hour"));
    }

    @Test
    public void postParamsBecomeAQueryWithoutReencoding() {
        // LinkedHashMap keeps insertion order, so the query is always uid first and then titles.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("uid", "7");
        params.put("titles", "%E6%96%B0%E9%97%BB");
        // The value is already percent-encoded and must come through unchanged, joined with "?"
        // and "&".
        assertEquals("http://h/api/v1/user/favor?uid=7&titles=%E6%96%B0%E9%97%BB",
                MLog.urlPost2Get("http://h/api/v1/user/favor", params));
    }

    @Test
    public void classTagsComeFourAPageUntilTheyRunOut() {
        String[] tags = { "11", "12", "13", "14", "15" };
        NewsFragment list = new NewsFragment();
        // Page 0 gives the first four tags joined by commas, page 1 the one left over, and page 2
        // an empty string rather than an error.
        assertEquals("11,12,13,14", list.inClassIds(tags, 0));
        assertEquals("15", list.inClassIds(tags, 1));
        assertEquals("", list.inClassIds(tags, 2));
    }

    @Test
    public void hotAreaPointsSplitIntoPairs() {
        // Semicolons separate points and commas separate coordinates; the space before the third
        // point still gives a pair, and decimals stay as strings.
        List<String[]> points = CommonUtils.transStr2Points("10,20;30.5,40; 50,60");
        assertEquals(3, points.size());
        assertArrayEquals(new String[] { "30.5", "40" }, points.get(1));
    }
}
