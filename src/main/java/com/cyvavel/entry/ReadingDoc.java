/*
 * One further-reading document: its id, picture, duration text, title, type, intro and date, plus
 * an Audios object holding two bitrate urls. Audios must also be Serializable, because Java
 * serialisation of a ReadingDoc fails on any non-serialisable field.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * An extended-reading document (element of extended_reading.re_docs):
 * {@code {"docid","img_url","times","title","type","intro","date","audios":{"audio_128","audio_64"}}}.
 */
public class ReadingDoc implements Serializable {
	private static final long serialVersionUID = 1894069555940302994L;
	private String docid;
	private String img_url;
	private String times;
	private String title;
	private String type;
	private String intro;
	private String date;
	private Audios audios;

	public String getDocid() {
		return docid;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getTimes() {
		return times;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getIntro() {
		return intro;
	}

	public String getDate() {
		return date;
	}

	public Audios getAudios() {
		return audios;
	}

}
