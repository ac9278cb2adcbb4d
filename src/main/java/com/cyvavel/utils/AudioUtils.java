/*
 * Builds playlists of Music items for articles and encodes in each track id which article and
 * document the track belongs to. Ordinary articles get "listen_normal_" plus the article id.
 * Subject articles get "listen_subject_" plus the article id, "$$" and the document id.
 * getMusicUrls picks a builder from the article type, and the isCurrent helpers compare these ids
 * with AudioService.currentMusicId. Bitrate is chosen on each call: the 128 variant on Wi-Fi and
 * the 64 variant otherwise.
 */
package com.cyvavel.utils;

import com.cyvavel.audio.AudioService;
import com.cyvavel.entry.Music;
import com.cyvavel.entry.NewsDetail;
import com.cyvavel.entry.ReadingDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频工具类
 */
public class AudioUtils {

    public static final String PRE_TEXT_LISTEN_NORMAL = "listen_normal_";
    public static final String PRE_TEXT_LISTEN_SUBJECT = "listen_subject_";
    /**
     * Separator between the article id and the document id in subject ids; getSubjectId cuts at
     * its first occurrence.
     */
    public static final String PRE_TEXT_LISTEN_SUBJECT_COMMA = "$$";

    /**
     * 对于专题的播放列表
     */
    public static ArrayList<Music> getMusicListForSubject(NewsDetail article) {
        Music music = null;
        String id = "";
        String audioUrl = "";
        boolean isWIfi = CommonUtils.isWifiConnected();
        // A missing article, extended reading or document list gives null rather than an empty
        // list.
        if (null == article || null == article.getExtended_reading() || null == article.getExtended_reading().getRe_docs()) {
            return null;
        }
        List<ReadingDoc> readingDocList = article.getExtended_reading().getRe_docs();
        ArrayList<Music> musicList = new ArrayList<Music>();
        for (ReadingDoc readingDoc : readingDocList) {
            // Documents without audio are skipped, so the result can be empty but is never null
            // past the check above.
            if (null != readingDoc.getAudios()) {
                id = getMusicIdForSubject(article, readingDoc);
                if (isWIfi) {
                    audioUrl = readingDoc.getAudios().getAudio_128();
                } else {
                    audioUrl = readingDoc.getAudios().getAudio_64();
                }
                music = new Music(id, audioUrl);
                musicList.add(music);
            }
        }
        return musicList;
    }

    /**
     * 普通文章的播放列表,只包含文章本身的音频
     * 
     * @param article
     * @return
     */
    public static ArrayList<Music> getMusicList(NewsDetail article) {
        Music music = null;
        String id = "";
        String audioUrl = "";
        boolean isWIfi = CommonUtils.isWifiConnected();
        // Builds a one-element list whose URL comes from the article's media through EnityUtils.
        id = getMusicId(article);

        if (isWIfi) {
            audioUrl = EnityUtils.getAudio128FormMedia(article.getArticle().getMedias());
        } else {
            audioUrl = EnityUtils.getAudio64FormMedia(article.getArticle().getMedias());
        }
        music = new Music(id, audioUrl);
        ArrayList<Music> musicList = new ArrayList<Music>();
        musicList.add(music);
        return musicList;
    }

    public static String getMusicIdForSubject(NewsDetail article, ReadingDoc readingDoc) {
        // Example: article id 7 and document id 42 give "listen_subject_7$$42".
        return PRE_TEXT_LISTEN_SUBJECT + article.getArticle().getId() + PRE_TEXT_LISTEN_SUBJECT_COMMA + readingDoc.getDocid();
    }

    public static String getMusicId(NewsDetail article) {
        String id;
        id = PRE_TEXT_LISTEN_NORMAL + article.getArticle().getId();
        return id;
    }

    /**
     * 判断音频id是否属于专题
     * 
     * @param musicId
     * @return
     */
    public static boolean isListenSubjectId(String musicId) {
        boolean result = musicId.startsWith(PRE_TEXT_LISTEN_SUBJECT);
        return result;
    }

    public static String getSubjectId(String musicId) {
        String result = "";
        if (musicId.startsWith(PRE_TEXT_LISTEN_SUBJECT)) {
            // Example: for "listen_subject_7$$42", index1 is 15 and index2 is 16, so the result is
            // "7".
            int index1 = PRE_TEXT_LISTEN_SUBJECT.length();
            int index2 = musicId.indexOf(PRE_TEXT_LISTEN_SUBJECT_COMMA);
            result = musicId.substring(index1, index2);
            MLog.i("getSubjectId=" + result);
        }
        return result;
    }

    public static boolean isCurrentMusicIdForSubject(NewsDetail article, ReadingDoc readingDoc) {
        String id = getMusicIdForSubject(article, readingDoc);
        // A match needs exactly the same string as the one built by getMusicIdForSubject for this
        // article and document.
        return AudioService.currentMusicId.equals(id);
    }

    public static boolean isCurrentMusicId(NewsDetail article) {
        String id = getMusicId(article);
        return AudioService.currentMusicId.equals(id);
    }

    public static List<Music> getMusicUrls(NewsDetail newsDetail) {
        if (newsDetail == null) {
            return null;
        }

        List<Music> musicList = new ArrayList<Music>();
        // The type text must be numeric. 4 selects the single-article list, 12 the subject list,
        // and any other value returns an empty list.
        int type = Integer.parseInt(newsDetail.getArticle().getType());

        if (type == 4) {
            musicList = getMusicList(newsDetail);
        } else if (type == 12) {
            musicList = getMusicListForSubject(newsDetail);
        }

        return musicList;
    }
}
