/*
 * Builds a two-frame indexed GIF in memory with the JDK's ImageIO writer and feeds it to GifView,
 * which decodes it and plays it in a loop. The test idles the main looper until each frame's
 * bitmap appears and checks every pixel of the first frame against the palette. It then shows the
 * loop returning to the first bitmap, and that destroy clears the drawable.
 */
package com.cyvavel.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.cyvavel.AppTestRunner;
import com.valletro.build.libwidget.gifview.GifImageType;
import com.valletro.build.libwidget.gifview.GifView;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** GifView decodes a two-frame GIF (LZW, interlaced, as the JDK writes it) and plays it in a loop. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifViewTest {

    /**
     * Odd frame sizes, so no row or column lines up with a power of two; four opaque colours fill
     * a 2-bit palette.
     */
    private static final int W = 23, H = 13;
    private static final int[] RGB = { 0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff };

    /** Colour index of the first frame: a pattern that makes the LZW table grow. */
    private static int pattern(int x, int y) {
        // For example, (0,0) gives 0 (red), (3,1) gives (1 + 1) % 4 = 2 (blue) and (5,2) gives (1
        // + 4) % 4 = 1 (green).
        return (x / 3 + y * y) % 4;
    }

    private static byte[] gif() throws Exception {
        byte[] r = new byte[4], g = new byte[4], b = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Each colour is split into red, green and blue bytes; the byte cast keeps the low 8
            // bits of each shift.
            r[i] = (byte) (RGB[i] >> 16);
            g[i] = (byte) (RGB[i] >> 8);
            b[i] = (byte) RGB[i];
        }
        IndexColorModel cm = new IndexColorModel(2, 4, r, g, b);
        BufferedImage first = new BufferedImage(W, H, BufferedImage.TYPE_BYTE_INDEXED, cm);
        BufferedImage second = new BufferedImage(W, H, BufferedImage.TYPE_BYTE_INDEXED, cm);
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                first.getRaster().setSample(x, y, 0, pattern(x, y));
                // The second frame is index 2, blue, everywhere.
                second.getRaster().setSample(x, y, 0, 2);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ImageOutputStream out = ImageIO.createImageOutputStream(bytes);
        writer.setOutput(out);
        // Both frames go into one sequence, so they form a single animated GIF.
        writer.prepareWriteSequence(null);
        writer.writeToSequence(new IIOImage(first, null, null), null);
        writer.writeToSequence(new IIOImage(second, null, null), null);
        writer.endWriteSequence();
        out.close();
        return bytes.toByteArray();
    }

    private static Bitmap shown(GifView view) {
        // Null until the view has set a frame.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Idles the main looper until the view shows a bitmap whose (0,0) pixel is rgb (10 s at most). */
    private static Bitmap waitFor(GifView view, int rgb) throws InterruptedException {
        // 200 rounds, each with 50 ms of looper time and 50 ms of real sleep, so the wait gives up
        // after about 10 s.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Bitmap b = shown(view);
            if (b != null && b.getPixel(0, 0) == rgb) {
                return b;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("frame not shown");
    }

    @Test
    public void decodesAndLoopsTheFrames() throws Exception {
        GifView view = new GifView(RuntimeEnvironment.getApplication());
        view.setGifImageType(GifImageType.COVER);
        view.setLoopAnimation();
        view.setGifImage(gif());

        // Pixel (0,0) of frame one has pattern value 0, so the wait is for red.
        Bitmap first = waitFor(view, RGB[pattern(0, 0)]);
        assertEquals(W, first.getWidth());
        assertEquals(H, first.getHeight());
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                assertEquals("pixel " + x + "," + y, RGB[pattern(x, y)], first.getPixel(x, y));
            }
        }
        Bitmap second = waitFor(view, RGB[2]);
        assertEquals(RGB[2], second.getPixel(W - 1, H - 1));
        // The same Bitmap object comes back on the loop, so frames are drawn into reused bitmaps,
        // not new ones.
        assertTrue(waitFor(view, RGB[pattern(0, 0)]) == first); // back to the start

        view.pauseGifAnimation();
        view.destroy();
        // After pause and destroy, the view no longer holds a drawable.
        assertNull(view.getDrawable());
    }
}
