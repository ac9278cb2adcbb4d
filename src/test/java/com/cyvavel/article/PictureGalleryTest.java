/*
 * Checks PictureDetailActivity as opened from a type-6 news row. The picture set loads into a
 * WebImageViewPager, and each page's WebImageView downloads its picture from the StandInServer
 * into ImageCache, then shows it in a PhotoView for a still or a GifView for a GIF. page finds a
 * loaded page by walking the pager's view tree for the WebImageView holding a given URL, and
 * imageRequests counts logged picture downloads for an item. The second test turns on the
 * Wi-Fi-only setting over a mobile connection and checks that nothing is fetched.
 */
package com.cyvavel.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvavel.activity.R;
import com.cyvavel.activity.ui.PictureDetailActivity;
import com.cyvavel.activity.widget.WebImageView;
import com.cyvavel.activity.widget.WebImageViewPager;
import com.cyvavel.base.ImageCache;
import com.cyvavel.manager.SettingManager;
import com.cyvavel.standin.StandInServer;
import com.valletro.build.libwidget.gifview.GifView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import uk.co.senab.photoview.PhotoView;

/** A picture set opened from a news row: pages of downloaded pictures, GIF and still, Wi-Fi-only setting. */
@RunWith(com.cyvavel.AppTestRunner.class)
public class PictureGalleryTest {

    private Activity list;

    @Before
    public void setUp() {
        StandInServer.start();
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The picture view of the page showing url (null while no page holds it). */
    static WebImageView page(View v, String url) {
        // A WebImageView with a different URL ends the search on that branch; its own children are
        // not searched.
        if (v instanceof WebImageView) {
            return url.equals(((WebImageView) v).getImageUrl()) ? (WebImageView) v : null;
        }
        // Depth-first, and the first match wins. Pages the pager has not yet created are not in
        // the tree, so this returns null until they exist.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebImageView w = page(((ViewGroup) v).getChildAt(i), url);
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    static int imageRequests(String id) {
        StandInServer server = StandInServer.start();
        int n = 0;
        synchronized (server) {
            for (StandInServer.Request r : server.log) {
                // A prefix match, so 103920-1.png and 103920-2.gif both count toward 103920.
                if (r.path.startsWith("/detailimg/" + id)) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void picturesPageThroughStillAndGifAndATapReachesTheScreen() throws Exception {
        Steps.clickRow(list, "103920", "6", "103", "1", "");
        final PictureDetailActivity a = Steps.next(list, PictureDetailActivity.class);
        final WebImageViewPager pager = (WebImageViewPager) a.findViewById(R.id.image_list);
        final String still = "http://203.0.113.36:8181/detailimg/103920-1.png";
        final String gif = "http://203.0.113.36:8181/detailimg/103920-2.gif";
        // A displayed child of 1 marks the page as switched to its loaded picture view, which the
        // next lines expect to be a PhotoView holding a drawable.
        Steps.until(() -> pager.getAdapter() != null && page(pager, still) != null
                && page(pager, still).getDisplayedChild() == 1);
        assertEquals(3, pager.getAdapter().getCount());
        // The counter splits into a current position ("1") and a total ("/3").
        assertEquals("1", ((TextView) a.findViewById(R.id.count_small)).getText().toString());
        assertEquals("/3", ((TextView) a.findViewById(R.id.count_big)).getText().toString());
        WebImageView first = page(pager, still);
        assertTrue(first.getCurrentView() instanceof PhotoView);
        assertNotNull(((ImageView) first.getCurrentView()).getDrawable());
        // The downloaded still is stored in ImageCache as a non-empty file under its URL.
        assertTrue(ImageCache.getInstance().getFileForKey(still).length() > 0);

        pager.setCurrentItem(1);
        // Moving to page 1 brings in the GIF page, which shows a GifView instead of a PhotoView;
        // the counter moves to "2".
        Steps.until(() -> page(pager, gif) != null && page(pager, gif).getDisplayedChild() == 1);
        assertTrue(page(pager, gif).getCurrentView() instanceof GifView);
        assertEquals("2", ((TextView) a.findViewById(R.id.count_small)).getText().toString());

        // a tap on the picture hides the text over it, a second one shows it again
        first.onViewTap(first, 10, 10);
        assertEquals(View.GONE, a.findViewById(R.id.buttom_layout).getVisibility());
        first.onViewTap(first, 10, 10);
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttom_layout).getVisibility());
    }

    @Test
    public void wifiOnlySettingDownloadsNothingWithoutWifi() throws Exception {
        SettingManager.setWifiDownloadImage(true, list);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) list
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is a connected mobile one, not Wi-Fi, so the setting just saved
        // should block every download.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        Steps.clickRow(list, "103921", "6", "103", "1", "");
        final PictureDetailActivity a = Steps.next(list, PictureDetailActivity.class);
        final WebImageViewPager pager = (WebImageViewPager) a.findViewById(R.id.image_list);
        final String still = "http://203.0.113.36:8181/detailimg/103921-1.png";
        Steps.until(() -> pager.getAdapter() != null && page(pager, still) != null);
        // Lets queued background work run first, so a download would have been logged before the
        // count is checked.
        com.cyvavel.Tasks.awaitIdle();
        // Child 1 of the page, the view that would hold the picture, has no drawable.
        assertNull(((ImageView) page(pager, still).getChildAt(1)).getDrawable());
        assertEquals(0, imageRequests("103921"));
    }
}
