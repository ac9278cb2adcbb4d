/*
 * Writes the launcher icon once as a PNG and reports the folder holding it, for code that needs an
 * image on disk.
 */
package com.cyvavel.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvavel.activity.R;

import java.io.File;
import java.io.FileOutputStream;

/** Files the app keeps for other apps to read, such as the logo attached to a share. */
public class FileCache {

	static final String LOGO_NAME = "com_shanxi_logo.png";

	/**
	 * The folder that holds com_shanxi_logo.png (the app icon, written on first use); "" when it
	 * can't be written, which means no image.
	 */
	public static String getDefaultLogoPath() {
		App app = App.getInstance();
		// getExternalFilesDir returns null when external storage is unavailable, so the internal
		// files folder is used instead.
		File dir = app.getExternalFilesDir("logo");
		if (dir == null) {
			dir = new File(app.getFilesDir(), "logo");
		}
		File logo = new File(dir, LOGO_NAME);
		// A missing file has length 0, so only a file already written with content is reused as
		// is.
		if (logo.length() > 0) {
			return dir.getPath();
		}
		FileOutputStream out = null;
		try {
			dir.mkdirs();
			Bitmap icon = BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_launcher);
			out = new FileOutputStream(logo);
			if (icon != null && icon.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				return dir.getPath();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception ignored) {
			}
		}
		// Reached when decoding, writing or compressing fails. The partial file is removed so the
		// next call tries again instead of reusing it.
		logo.delete();
		return "";
	}
}
