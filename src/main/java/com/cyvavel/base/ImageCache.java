/*
 * A process-wide singleton for images cached on disk under the md5 of their url.
 * getBitmapFromCache checks the memory cache first, then decodes a down-sampled copy from the file
 * and remembers it. Nothing here downloads; callers get null when no file exists.
 */
package com.cyvavel.base;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.cyvavel.imageloader.CacheHelper;
import com.cyvavel.utils.FileUtils;
import com.cyvavel.utils.ImageUtils;

import java.io.File;

/** Downloaded images: files &lt;cache&gt;/image/&lt;md5(url)&gt; and a memory cache of decoded bitmaps. */
public class ImageCache {

	/** ActionConstants.NEWS_PIC_CACHE_DIR */
	private static final String DIR = "image";

	private static ImageCache instance;

	private final LruCache<String, Bitmap> memory;

	private ImageCache() {
		// The size is in KB: an eighth of the heap, capped at 32 MB. A 256 MB heap gives 262144 /
		// 8 = 32768 KB, exactly the cap. A 128 MB heap gives 16384 KB.
		int kb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, 32 * 1024);
		memory = new LruCache<String, Bitmap>(kb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// At least 1 KB per entry, so even very small bitmaps count against the limit.
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	/**
	 * Synchronized so that threads calling this for the first time at once still share one
	 * instance.
	 */
	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/** The cache file of an image URL (it may not exist yet). */
	public File getFileForKey(String url) {
		return new File(FileUtils.getFileUrl(DIR, CacheHelper.getFileNameFromUrl(url)));
	}

	/** The whole image from its cache file, or null. */
	public Bitmap getBitmapFromDisk(String url) {
		File file = getFileForKey(url);
		return file.length() > 0 ? ImageUtils.readImageFromFile(file) : null;
	}

	/** The image sampled down to about w x h, from memory or its cache file; null when not cached. */
	public Bitmap getBitmapFromCache(String url, int w, int h) {
		// The key includes the requested size, so url#120x90 and url#240x180 are cached as
		// separate bitmaps.
		String key = url + "#" + w + "x" + h;
		Bitmap bitmap = memory.get(key);
		if (bitmap == null) {
			File file = getFileForKey(url);
			if (file.length() > 0) {
				bitmap = ImageUtils.decodeSampledBitmapFromFile(file.getPath(), w, h);
				if (bitmap != null) {
					memory.put(key, bitmap);
				}
			}
		}
		return bitmap;
	}
}
