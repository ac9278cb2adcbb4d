/*
 * Follows the app's start sequence on Robolectric's paused main looper. CoverPageActivity waits
 * and then starts either FirstGuideActivity or HomeActivity, and the guide's last page leads home.
 * HomeActivity also downloads a cover, and that cover changes how long later starts wait and what
 * a tap does. Each deadline is checked by advancing the looper to just before and just after it
 * with Steps.idleUntil, counting from an uptime taken before the activity is built. The cover
 * test's phases share one cover file and preference, so their order matters, and NewsRoutes' cover
 * is restored in a finally block.
 */
package com.cyvavel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.AdWebActivity;
import com.cyvavel.activity.ui.CoverPageActivity;
import com.cyvavel.activity.ui.FirstGuideActivity;
import com.cyvavel.activity.ui.HomeActivity;
import com.cyvavel.entry.Cover;
import com.cyvavel.manager.UserManager;
import com.cyvavel.standin.NewsRoutes;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.PreferenceUtils;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher with and without a cover, the first-start guide, and the cover the home screen fetches. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Started before each test so the cover and list requests made by HomeActivity are
        // answered.
        StandInServer.start();
    }

    /**
     * Returns the class name of the activity's next started intent, or null; reading it removes
     * the intent from the shadow, so a second call sees the following start.
     */
    private static String nextScreen(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartWithoutCoverWaitsThenShowsTheGuideWhoseLastPageGoesHome() {
        // Taken before setup, so the delay is timed from before the cover activity could post its
        // delayed start.
        long start = SystemClock.uptimeMillis();
        CoverPageActivity cover = Robolectric.buildActivity(CoverPageActivity.class).setup().get();
        // The margin of 100 ms on each side brackets the deadline: nothing has started just before
        // DELAY_LOAD_TIME, and the guide has started just after it.
        Steps.idleUntil(start + CoverPageActivity.DELAY_LOAD_TIME - 100);
        assertNull(nextScreen(cover));
        Steps.idleUntil(start + CoverPageActivity.DELAY_LOAD_TIME + 100);
        assertEquals(FirstGuideActivity.class.getName(), nextScreen(cover));
        // The cover activity finishes itself when it hands off.
        assertTrue(cover.isFinishing());

        FirstGuideActivity guide = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
        // Building the guide already clears the first-install flag, before any page has been
        // viewed.
        assertTrue(!UserManager.isFirstInstall(guide));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.first_guide_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the fourth and last of the four pages; the idle lets the page change settle
        // before that page's button is clicked.
        pager.setCurrentItem(3);
        Steps.idle(100);
        guide.findViewById(R.id.first_guide_pager4_anniu).performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen(guide));
    }

    @Test
    public void coverFetchedByHomeIsShownAtTheNextStartForItsShowTime() throws Exception {
        // Once the first install is recorded, HomeActivity fetches the cover and serializes it to
        // the path FileUtils builds from "cover_dir" and "cover_key"; the test polls until that
        // file exists.
        UserManager.setFirstInstall(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(HomeActivity.class).setup();
        final File saved = new File(FileUtils.getFileUrl("cover_dir", "cover_key"));
        Steps.until(() -> saved.exists());
        // The "cover_key" preference holds the cover's timestamp string, which the later fetch is
        // expected to send back.
        assertEquals("20261214070000", PreferenceUtils.getStringPreference("cover_key", "", RuntimeEnvironment.getApplication()));

        // the cover says 2 s: home opens then, not at the default 3 s
        long start = SystemClock.uptimeMillis();
        CoverPageActivity cover = Robolectric.buildActivity(CoverPageActivity.class).setup().get();
        // 1900 and 2100 ms bracket the 2 s show time read from the saved cover.
        Steps.idleUntil(start + 1900);
        assertNull(nextScreen(cover));
        Steps.idleUntil(start + 2100);
        assertEquals(HomeActivity.class.getName(), nextScreen(cover));

        // a tap on the cover (redirect 3) opens its page over the home screen, once
        CoverPageActivity tapped = Robolectric.buildActivity(CoverPageActivity.class).setup().get();
        // This single click starts two screens: the first intent taken from the shadow is
        // AdWebActivity carrying the cover's jump_url, and the next is HomeActivity.
        tapped.findViewById(R.id.cover_layout).performClick();
        Intent ad = shadowOf(tapped).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), nextScreen(tapped));
        assertEquals(AdWebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://www.example/heating", ad.getStringExtra("jump_url"));
        // No further start appears after 3 s, so the tap also cancels the timed hand-off and home
        // is opened only once.
        Steps.idle(3000);
        assertNull(nextScreen(tapped));

        // the next fetch sends the saved timestamp, and the unchanged cover is kept
        int asked = Steps.requests("/i/views/coverpages.json", "timestamp=20261214070000");
        Robolectric.buildActivity(HomeActivity.class).setup();
        Steps.until(() -> Steps.requests("/i/views/coverpages.json", "timestamp=20261214070000") > asked);
        assertTrue(saved.exists());

        // a withdrawn cover is saved as "offline": the next start shows none and waits the default time
        String[] served = NewsRoutes.cover();
        NewsRoutes.setCover(null, "withdrawn");
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
            // Reads and deserializes the same file on every poll; the stored Cover's title
            // becoming "offline" marks the withdrawal as saved.
            Steps.until(() -> "offline".equals(((Cover) FileUtils.unserializeObject(saved.getPath())).getTitle()));
            long begin = SystemClock.uptimeMillis();
            CoverPageActivity offline = Robolectric.buildActivity(CoverPageActivity.class).setup().get();
            // With no cover to show, the hand-off falls between 2900 and 3100 ms, not at the 2 s
            // of the earlier cover.
            Steps.idleUntil(begin + 2900);
            assertNull(nextScreen(offline));
            Steps.idleUntil(begin + 3100);
            assertEquals(HomeActivity.class.getName(), nextScreen(offline));
        } finally {
            NewsRoutes.setCover(served[0], served[1]);
        }
    }
}
