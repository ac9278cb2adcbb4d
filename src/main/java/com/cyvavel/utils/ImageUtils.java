/*
 * Loads images for views and callbacks on a three-thread pool and hands each result back on the
 * main thread. loadBitmap looks in ImageCache first, downloads into the cache file through
 * ImageManager only when allowed, and then reads the cache again; local paths are decoded straight
 * from disk with screen-sized sampling. A weak map from each view to its latest URL drops results
 * that arrive after the view was given another URL. The remaining methods give pixel sizes for the
 * list picture layouts.
 */
package com.cyvavel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.cyvavel.base.App;
import com.cyvavel.base.ImageCache;
import com.cyvavel.imageloader.ImageManager;
import com.cyvavel.imageloader.PaperImageLoaderTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * List and paper images: loaded in the background from the memory cache, the disk cache
 * (ImageCache) or the network, then shown on the main thread. "Only wifi" means no download
 * unless Wi-Fi is up; cached images still show.
 */
public class ImageUtils {

    /** Result of loadCallBackBitmapOnlyWifi; a null bitmap means the load failed. */
    public interface ImageCallback {
        /**
         * Called on the main thread, except for an empty URL, where it runs at once on the
         * caller's thread with null, 0 and 0.
         */
        void imageLoaded(Bitmap bitmap, int width, int height);
    }

    /**
     * One pool is shared by every load, so at most three images are fetched or decoded at a time.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Posts results to the UI thread, the only thread where ImageViews may be touched.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The URL each view waits for, so a recycled list view shows only its latest image. */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

    public static void loadBitmapOnlyWifi(String url, ImageView iv, boolean onlyWifi, int defaultResId) {
        // 0 means no placeholder, so the view keeps whatever it showed before.
        if (defaultResId != 0) {
            iv.setImageResource(defaultResId);
        }
        load(url, iv, onlyWifi, null);
    }

    public static void loadBitmapOnlyWifi2(String url, ImageView iv, boolean onlyWifi) {
        load(url, iv, onlyWifi, null);
    }

    public static void loadCallBackBitmapOnlyWifi(String url, boolean onlyWifi, ImageCallback callback, int defaultResId) {
        load(url, null, onlyWifi, callback);
    }

    public static void setImageViewBitmap(String url, ImageView iv) {
        loadBitmapOnlyWifi(url, iv, false, 0);
    }

    /** Shows defaultRes, then the image of url when there is one. */
    public static void setImageViewBitmap(String url, ImageView iv, int defaultRes) {
        loadBitmapOnlyWifi(url, iv, false, defaultRes);
    }

    private static void load(final String url, final ImageView iv, final boolean onlyWifi,
            final ImageCallback callback) {
        // Recorded before the empty-URL check, so an empty URL still makes any earlier pending
        // load for this view stale.
        if (iv != null) {
            synchronized (PENDING) {
                PENDING.put(iv, url);
            }
        }
        if (CheckUtils.isEmptyStr(url)) {
            if (callback != null) {
                callback.imageLoaded(null, 0, 0);
            }
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread and may block on the network and the disk.
                final Bitmap bitmap = loadBitmap(url, onlyWifi);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iv != null) {
                            synchronized (PENDING) {
                                // Latest wins: if a view was bound to A and then to B, A's result
                                // finds B here and is dropped.
                                if (!url.equals(PENDING.get(iv))) {
                                    return;
                                }
                                // Removed once delivered, so the map keeps no finished entries.
                                PENDING.remove(iv);
                            }
                            // A failed load leaves the placeholder or the previous image in place.
                            if (bitmap != null) {
                                iv.setImageBitmap(bitmap);
                            }
                        }
                        if (callback != null) {
                            callback.imageLoaded(bitmap, bitmap == null ? 0 : bitmap.getWidth(),
                                    bitmap == null ? 0 : bitmap.getHeight());
                        }
                    }
                });
            }
        });
    }

    /** Blocking: the image of url from the caches, else downloaded; null when unavailable. */
    static Bitmap loadBitmap(String url, boolean onlyWifi) {
        DisplayMetrics dm = App.getInstance().getResources().getDisplayMetrics();
        ImageCache cache = ImageCache.getInstance();
        // Anything not starting with "http" is taken as a local file path and decoded without
        // using the cache.
        if (!url.startsWith("http")) {
            return decodeSampledBitmapFromFile(url, dm.widthPixels, dm.heightPixels);
        }
        Bitmap bitmap = cache.getBitmapFromCache(url, dm.widthPixels, dm.heightPixels);
        // Cached images are returned even offline; a download happens only on a cache miss, and
        // with onlyWifi set, only on Wi-Fi.
        if (bitmap == null && (!onlyWifi || CommonUtils.isWifiConnected())
                && ImageManager.download(url, cache.getFileForKey(url))) {
            // Re-read from the cache, so a downloaded image goes through the same cache decode as
            // a hit.
            bitmap = cache.getBitmapFromCache(url, dm.widthPixels, dm.heightPixels);
        }
        return bitmap;
    }

    /** Blocking download of a paper image to the cache; with a news id, that article's cached JSON then points at the file. */
    public static void downLoadImageUrl(String url, String newsId) {
        // run() is called directly, so the work happens on the calling thread.
        new PaperImageLoaderTask(url, newsId, false, -1, -1).run();
    }

    public static Bitmap readImageFromFile(File file) {
        try {
            return decode(file.getPath(), null);
        } catch (OutOfMemoryError e) {
            // An image too large for memory returns null instead of crashing.
            return null;
        }
    }

    /** Decodes a file through a buffered stream; null when it can't be read. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            FileUtils.closeQuietly(in);
        }
    }

    /** Decodes the file with the largest power-of-two sampling that keeps it at least w x h. */
    public static Bitmap decodeSampledBitmapFromFile(String path, int w, int h) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            decode(path, options);
            int sample = 1;
            // A zero or negative target skips sampling and decodes at full size.
            if (w > 0 && h > 0) {
                // Example: a 4000x3000 image for 1080x720. Halving once gives 2000x1500, still at
                // least the target, so sample becomes 2. Halving again gives 1000 < 1080, so
                // decoding uses 2 and yields 2000x1500.
                while (options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
                    sample *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return decode(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // ---- list image sizes (px) ----

    private static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen width less the 10dp margins of a list row. */
    private static int contentWidth(Context context) {
        // If 10dp converts to 30px, a 1080px screen leaves 1020px.
        return screenWidth(context) - 2 * DeviceParameter.dip2px(context, 10.0F);
    }

    private static int gap(Context context) {
        return DeviceParameter.dip2px(context, 5.0F);
    }

    /** Top picture: the screen width, 16:9. */
    public static int getTopImageWidth(Context context) {
        return screenWidth(context);
    }

    public static int getTopImageHeight(Context context) {
        // Multiplying before dividing keeps precision; a width of 1080 gives 607 after truncation.
        return getTopImageWidth(context) * 9 / 16;
    }

    /** Single big picture of a row: the content width, 2:1. */
    public static int getSingImageWidth(Context context) {
        return contentWidth(context);
    }

    public static int getSingImageHeight(Context context) {
        return getSingImageWidth(context) / 2;
    }

    /** Single picture item with text below: the content width, 3:2. */
    public static int getPicImageHeight(Context context) {
        return getSingImageWidth(context) * 2 / 3;
    }

    /** One of three pictures in a row, 4:3. */
    public static int getMulImageWidth(Context context) {
        // Two 5dp gaps sit between three pictures; with 30px margins and 15px gaps on a 1080px
        // screen, (1020 - 30) / 3 = 330, and the height is 247.
        return (contentWidth(context) - 2 * gap(context)) / 3;
    }

    public static int getMulImagHeight(Context context) {
        return getMulImageWidth(context) * 3 / 4;
    }

    /** One of two pictures in a row, 4:3. */
    public static int getBothImageWidth() {
        App app = App.getInstance();
        // Uses the App context instead of a caller's, so the method takes no Context; on the same
        // screen, (1020 - 15) / 2 = 502 and the height is 376.
        return (contentWidth(app) - gap(app)) / 2;
    }

    public static int getBothImageHeight() {
        return getBothImageWidth() * 3 / 4;
    }
}
