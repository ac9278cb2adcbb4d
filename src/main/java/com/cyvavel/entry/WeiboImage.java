/*
 * Pairs an image url with its bytes for a local cache; the setter and the getter keep the very
 * array passed in, not a copy.
 */
package com.cyvavel.entry;

/**
 * A cached Weibo image (table web_image): its url and bytes.
 */
public class WeiboImage {
	private String url;
	private byte[] imageData;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

}
