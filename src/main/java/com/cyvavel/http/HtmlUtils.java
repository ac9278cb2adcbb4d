/*
 * Builds detail-page HTML by filling placeholders in an asset template, removes image tags from
 * content, and changes an already loaded page through JavaScript calls. getReplaceContent produces
 * the first page text. setTextSize and setImgMode later change font size and image display in
 * place without rebuilding it. getVideoHtml produces a fragment whose click calls a video object
 * on the page, with the image address escaped by escapeAttribute.
 */
package com.cyvavel.http;

import android.content.Context;
import android.webkit.WebView;

import com.cyvavel.utils.StringUtils;

import java.util.regex.Pattern;

public class HtmlUtils {
    public static final int BIG_TEXT = 0;
    public static final int MIDDLE_TEXT = 1;
    public static final int SMALL_TEXT = 2;

    /**
     * 用assets中的index.html模板拼装详情页
     *
     * @param context
     * @param video
     * @param content
     * @param fontSize
     * @param unImgMode
     * @return
     */
    public static String getReplaceContent(Context context, String video,
                                           String content, int fontSize, boolean unImgMode) {
        String str = StringUtils.readFromAssets(context, "index.html");

        // A null part becomes the empty string, so the raw placeholder token never reaches the
        // page; String.replace swaps every occurrence, not just the first.
        if (video != null) {
            str = str.replace("{!*VIDEO*!}", video);
        } else {
            str = str.replace("{!*VIDEO*!}", "");
        }
        if (content != null) {
            str = str.replace("{!*CONTENT*!}", content);
        } else {
            str = str.replace("{!*CONTENT*!}", "");
        }
        str = str.replace("{!*FontSize*!}", fontSize + "");// 设置字体
        // The template receives the inverse of unImgMode, so unImgMode true writes "false" and
        // unImgMode false writes "true".
        str = str.replace("{!*IMAGEMODE*!}", !unImgMode + "");// 设置图片
        return str;
    }

    /**
     * 去除内容中的img标签
     */
    public static String getPartternConten(Context context, String contents) {
        // Group one matches the tag up to the quote that opens src, and group two matches the
        // address. Everything from "<img" to the next ">" is replaced with nothing, so "a<img
        // src='x.png'>b" becomes "ab"; a tag whose src value is not quoted does not match and
        // stays.
        String patternStr = "(<img\\s*[^>]*?src\\s*=\\s*['\"])([^\"']+)[\"']\\s*.*?>";
        Pattern p = Pattern.compile(patternStr);
        String data = p.matcher(contents).replaceAll("");
        return data;
    }

    /**
     * 加载js设置字体大小
     *
     * @param webView
     * @param txtSize
     */
    public static void setTextSize(WebView webView, int txtSize) {
        // A javascript: URL runs the script inside the page currently shown, so the page must
        // already define setFontSize; the size is inserted as a bare number.
        webView.loadUrl("javascript:setFontSize(" + txtSize + ")");
    }

    /**
     * 加载js设置图片模式
     *
     * @param webView
     * @param flag
     */
    public static void setImgMode(WebView webView, boolean flag) {
        // The boolean is written into the script as the literal true or false.
        webView.loadUrl("javascript:setImg(" + flag + ")");
    }

    /**
     * 拼装视频HTML文本信息
     *
     * @param vedioImg 视频图片
     * @return
     */
    public static String getVideoHtml(String vedioImg) {
        String videosHtml = "<div id='videobox'><a href='#' onclick='window.video.playVideo()'><img class='ivideo' src='"
                + escapeAttribute(vedioImg) + "'><span></span></a></div>";
        return videosHtml;
    }

    /**
     * Replaces the five HTML-special characters with entities so the value cannot end the
     * single-quoted src attribute; "a'b" becomes "a&#39;b". A null value gives the text "null", as
     * string concatenation would.
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
