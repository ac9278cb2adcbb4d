/*
 * Static string checks and conversions for forms, cache names and assets; each method turns null
 * or failure into a fixed result instead of throwing.
 */
package com.cyvavel.utils;

import android.content.Context;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.regex.Pattern;

/** String helpers: URL encoding, MD5 names, form checks, asset text. */
public class StringUtils {

    /**
     * Accepts a local part of word characters, dots, plus and minus signs, then a domain with at
     * least one dot-separated label after its first.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Exactly 11 digits with a leading 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 6 to 16 visible characters without spaces. */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

    /** UTF-8 URL encoding; null stays null. */
    public static String encodeURL(String s) {
        return s == null ? null : CommonUtils.formatURL(s, "UTF-8");
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String getMD5Str(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero, so byte 0x0a gives "0a" and the result is always 32
                // characters long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal hashCode is used instead, which has a
            // different format from the hex.
            return String.valueOf(s.hashCode());
        }
    }

    public static boolean isEmailRight(String s) {
        // Email and phone are trimmed before matching; the password is not, and \S rejects any
        // space in it.
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isPhoneRight(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean isPasswordRight(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    public static boolean isRePasswordRight(String password, String again) {
        // A null password or a different second entry gives false.
        return password != null && password.equals(again);
    }

    /** The text of an asset file (UTF-8), or "" when it can't be read. */
    public static String readFromAssets(Context context, String name) {
        try {
            return new String(NetUtils.load(context.getAssets().open(name)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** User text for a question form: trimmed; null becomes "". */
    public static String replaceAskContent(String s) {
        return s == null ? "" : s.trim();
    }
}
