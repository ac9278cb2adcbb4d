/*
 * The read-only update-check reply: type is the kind of update as text, description holds the
 * notes to show, and download_url is where the new package is fetched from.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * Reply of the update check (whole body): {@code {"type","description","download_url"}}.
 */
public class Version implements Serializable {
	private static final long serialVersionUID = -514848688383170973L;
	private String type;
	private String description;
	private String download_url;

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getDownload_url() {
		return download_url;
	}

}
