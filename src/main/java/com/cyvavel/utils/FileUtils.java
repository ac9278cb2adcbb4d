/*
 * Builds paths inside the app's cache, files and external-files folders, creating each folder when
 * a path is asked for, and stores objects there with Java serialization. Paths for serializeObject
 * and unserializeObject usually come from getFileUrl. getAutoCacheSize walks the same cache root
 * that delAllFiles can clear. Every I/O failure becomes false, null or nothing instead of an
 * exception.
 */
package com.cyvavel.utils;

import com.cyvavel.base.App;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

/**
 * The app's file cache: Java-serialized objects under &lt;cache dir&gt;/&lt;dir&gt;/&lt;name&gt;, a "collect"
 * folder in the files dir that clearing the cache keeps, and the update APK's target file.
 * FileUtil does the low-level folder work.
 */
public class FileUtils {

    private static String cacheRoot() {
        // Looked up on every call rather than stored, so it always follows the App instance.
        return FileUtil.getPhoneCacheDirPath(App.getInstance());
    }

    /** Absolute path of &lt;cacheRoot&gt;/&lt;dir&gt;, created when missing. */
    public static String getDirUrl(String dir) {
        String path = cacheRoot() + File.separator + dir;
        // Asking for a path has a side effect: the folder exists afterwards even if nothing is
        // written to it.
        FileUtil.createDir(path);
        return path;
    }

    public static String getFileUrl(String dir, String fileName) {
        return getDirUrl(dir) + File.separator + fileName;
    }

    /** A file of the collect folder, which is not part of the cache. */
    public static String getCollectFileUrl(String name) {
        String dir = App.getInstance().getFilesDir().getPath() + File.separator + "collect";
        FileUtil.createDir(dir);
        return dir + File.separator + name;
    }

    public static File getApkSDUrl(String name) {
        File dir = App.getInstance().getExternalFilesDir("apk");
        // getExternalFilesDir returns null when shared storage isn't available; the internal files
        // folder is then used.
        if (dir == null) {
            dir = new File(App.getInstance().getFilesDir(), "apk");
        }
        FileUtil.createDir(dir.getPath());
        return new File(dir, name);
    }

    /** Deletes the files under dirPath and keeps the folders. */
    public static void delAllFiles(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists()) {
            FileUtil.delFile(dir);
        }
    }

    private static long sizeOf(File f) {
        // Recursive: a file counts its own length and a folder the sum of its children; listFiles
        // gives null for an unreadable folder, which counts as 0.
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                size += sizeOf(c);
            }
        }
        return size;
    }

    /** Size of the cache folder, e.g. "1.25MB". */
    public static String getAutoCacheSize() {
        double mb = sizeOf(new File(cacheRoot())) / (1024.0 * 1024.0);
        // Example: 1310720 bytes / 1048576 = 1.25, formatted as "1.25" plus SHOW_MB; Locale.US
        // keeps a dot as the decimal separator.
        return String.format(Locale.US, "%.2f", mb) + FileUtil.SHOW_MB;
    }

    /** Writes o with Java serialization; false on any error. */
    public static boolean serializeObject(String path, Object o) {
        File file = new File(path);
        // A bare file name has no parent, so no folder is created for it.
        if (file.getParentFile() != null) {
            FileUtil.createDir(file.getParent());
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeObject(o);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** The object stored at path, or null when the file is missing or unreadable. */
    public static Object unserializeObject(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            // Errors such as a missing class or a corrupt stream all become null, so callers can't
            // tell a failed read from a missing file.
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** The file's bytes, or null when it can't be read. */
    public static byte[] readFile(File file) {
        try {
            return NetUtils.load(new FileInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Package-private so that ImageUtils can reuse it; close errors are swallowed.
     */
    static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
