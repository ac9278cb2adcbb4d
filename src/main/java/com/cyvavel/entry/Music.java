/*
 * An immutable id and url pair, set only by the constructor; unlike most entry types, it does not
 * implement Serializable.
 */
package com.cyvavel.entry;

/**
 * One track of the audio player: the id of the item it belongs to and the audio url (built by
 * AudioUtils from a detail's medias or extended-reading audios).
 */
public class Music {
	private String id;
	private String url;

	public Music(String id, String url) {
		this.id = id;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

}
