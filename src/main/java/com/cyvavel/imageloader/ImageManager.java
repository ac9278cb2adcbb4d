/*
 * Downloads an image URL into a given file by borrowing WebImageView's ImageLoadTask with a null
 * view, and returns whether the download succeeded.
 */
package com.cyvavel.imageloader;

import com.cyvavel.activity.widget.WebImageView;

import java.io.File;

/** Image downloads to the disk cache. */
public class ImageManager {

    /**
     * Downloads url into target (kept when already non-empty); the same download the full-screen
     * viewer runs, without a view to report to.
     */
    public static boolean download(String url, File target) {
        return new WebImageView.ImageLoadTask(null, url).download(url, target);
    }
}
