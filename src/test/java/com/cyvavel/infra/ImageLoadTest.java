/*
 * Serves a small PNG from StandInServer and follows it into the disk cache along two paths. One is
 * the download for a paper issue, which must also rewrite the cached news detail so that it names
 * the local file. The other is an ImageView load, polled on the main looper until a drawable shows
 * up.
 */
package com.cyvavel.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvavel.AppTestRunner;
import com.cyvavel.base.ImageCache;
import com.cyvavel.manager.NewsDetailManager;
import com.cyvavel.standin.StandInServer;
import com.cyvavel.utils.ImageUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Images reach the disk cache from the server: the offline paper download and a list image. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadTest {

    private static final String URL = "http://203.0.113.36:8181/infra/img/p1.png";

    private static void servePng() throws Exception {
        // 8 by 6 pixels, with pixel (0,0) set to a colour that the list test reads back with full
        // alpha added; the width is checked as well.
        BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0xff0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        final byte[] body = png.toByteArray();
        // Every test registers the same bytes again on the image route, so either test can run
        // alone.
        StandInServer.start().route("/infra/img/", req -> StandInServer.Response.bytes("image/png", body));
    }

    @Test
    public void paperDownloadPointsTheCachedDetailAtTheFile() throws Exception {
        servePng();
        // The detail JSON escapes its slashes, so the cached text after the rewrite is compared in
        // the same escaped form.
        String json = "{\"result\":{\"code\":\"0\",\"timestamp\":\"1\"},\"data\":{\"img\":\"" + URL.replace("/", "\\/") + "\"}}";
        NewsDetailManager.getInstance().saveNewsDetailJson(json, "77");

        // After this call the image file must sit in ImageCache under the URL key, and the detail
        // stored for "77" must name that file.
        ImageUtils.downLoadImageUrl(URL, "77");

        File file = ImageCache.getInstance().getFileForKey(URL);
        assertTrue(file.length() > 0);
        String cached = NewsDetailManager.getInstance().getNewsDetailJsonByFile("77");
        // The cached JSON doubles as the failure message, so a failed run shows what the detail
        // holds.
        assertTrue(cached, cached.contains("\"img\":\"" + file.getPath().replace("/", "\\/") + "\""));
    }

    @Test
    public void listImageIsShownWhenLoaded() throws Exception {
        servePng();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The load is asynchronous, so the loop below waits for its result.
        ImageUtils.loadBitmapOnlyWifi(URL, view, false, 0);
        // Up to 200 rounds of 50 ms (about 10 s); idling the main looper lets the posted result
        // reach the view.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(8, shown.getWidth());
        // The RGB pixel was written without alpha and comes back as an opaque ARGB value.
        assertEquals(0xffff0000, shown.getPixel(0, 0));
    }
}
