package com.cyvavel.entry;

import java.io.Serializable;

/**
 * A department / city one can ask (governments/byParent: a bare array):
 * {@code {"id","name","firstChar":"<non-empty; 热 for hot>","isLocalGov":true}}.
 */
public class AskGovernment implements Serializable {
	private static final long serialVersionUID = -382665542268731602L;
	private String id;
	private String name;
	private String firstChar;
	private boolean isLocalGov;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getFirstChar() {
		return firstChar;
	}

	public boolean getIsLocalGov() {
		return isLocalGov;
	}

}
