/*
 * Describes one attached file. type tells an image apart from an audio bitrate or a video, times
 * is a duration in display text, and both urls are kept as the strings received.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * A media file of an item or article: {@code {"type":"img|audio_64|audio_128|video_*","times":"03:25","img_url","source_url"}}.
 */
public class Media implements Serializable {
	private static final long serialVersionUID = -4415304130344058824L;
	private String type;
	private String times;
	private String img_url;
	private String source_url;

	public String getType() {
		return type;
	}

	public String getTimes() {
		return times;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getSource_url() {
		return source_url;
	}

}
