/*
 * Extracts display values from news entities: the source URL of the first media item of a given
 * type, and a comment count cleaned up for display.
 */
package com.cyvavel.utils;

import com.cyvavel.entry.Media;
import com.cyvavel.entry.NewsDetail;
import com.cyvavel.entry.Num;

import java.util.ArrayList;
import java.util.List;

public class EnityUtils {




	/**
	 * 从Media列表中取audio_64类型的音频地址
	 * @param media
	 * @return
	 */
	public static String getAudio64FormMedia(ArrayList<Media> media) {
		// Each of the three media lookups scans in list order and returns the first match; a null
		// list or no match gives null.
		if (media != null) {
			for (int i = 0; i < media.size(); i++) {
				String type = media.get(i).getType();
				if (type.equals("audio_64")) {
					return media.get(i).getSource_url();
				}
			}
		}
		return null;
	}


	/**
	 * 从Media列表中取audio_128类型的音频地址
	 * @param media
	 * @return
	 */
	public static String getAudio128FormMedia(ArrayList<Media> media) {
		if (media != null) {
			for (int i = 0; i < media.size(); i++) {
				String type = media.get(i).getType();
				if (type.equals("audio_128")) {
					return media.get(i).getSource_url();
				}
			}
		}
		return null;
	}


	/**
	 * 取新闻的图片
	 * @param media
	 * @return
	 */
	public static String getImgFormMedia(ArrayList<Media> media) {
		if (media != null) {
			for (int i = 0; i < media.size(); i++) {
				String type = media.get(i).getType();
				if (type.equals("img")) {
					return media.get(i).getSource_url();
				}
			}
		}
		return null;
	}




	/**
	 * 取新闻的评论数
	 * @param newsDetail
	 * @return
	 */
	public static String getCommentCount(NewsDetail newsDetail) {
		String num = "";
		if (newsDetail != null && newsDetail.getArticle()!=null && newsDetail.getArticle().getNums() != null) {

			List<Num> nums = newsDetail.getArticle().getNums();
			if (!CheckUtils.isEmptyList(nums)) {
				int size = nums.size();
				for( int i=0;i<size;i++ ){
					Num n=nums.get(i);
					// Only the first Num whose type is "1" is used. A count of "0" or an empty
					// value becomes "", as does a missing article, list or match, so callers show
					// nothing rather than a zero.
					if("1".equals(n.getNums_type())){
						num = n.getNums_num();
						break;
					}
				}
				if(CheckUtils.isEmptyStr(num)||num.equals("0") ){
					num = "";
				}
			}
		}
		return num;
	}


}
