/*
 * Holds a start-cover ad as parsed from a reply. title is the only writable field, so a parser can
 * mark the cover in place instead of building a new one. The picture url sits one level down in
 * Img.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * The start cover (ad picture), Gson from the cover reply's "data":
 * {@code {"id","title","img":{"url"},"redirect_type","redirect_url","showtimes"}}. CoverJsonParser marks an offline
 * cover with title "offline".
 */
public class Cover implements Serializable {
	private static final long serialVersionUID = -636945474579807068L;
	private String id;
	private String title;
	private Img img;
	private String redirect_type;
	private String redirect_url;
	private String showtimes;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Img getImg() {
		return img;
	}

	public String getRedirect_type() {
		return redirect_type;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	/**
	 * showtimes is held as a string, not a number, so any count must be parsed by the caller.
	 */
	public String getShowtimes() {
		return showtimes;
	}

	/**
	 * The cover picture: {@code {"url"}}.
	 */
	public static class Img implements Serializable {
		private static final long serialVersionUID = 5390122947710245516L;
		private String url;

		public String getUrl() {
			return url;
		}
	}

}
