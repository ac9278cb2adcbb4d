/*
 * Adds an index letter and a local-government flag to the inherited id and name.
 */
package com.cyvavel.entry;

/**
 * A department / city one can ask (governments/byParent: a bare array): the id and name of
 * {@link AskDomains} and {@code {"firstChar":"<non-empty; 热 for hot>","isLocalGov":true}}.
 */
public class AskGovernment extends AskDomains {
	private static final long serialVersionUID = -382665542268731602L;
	private String firstChar;
	private boolean isLocalGov;

	public String getFirstChar() {
		return firstChar;
	}

	/**
	 * Returns false unless a value was read in, because that is the default of a boolean field.
	 */
	public boolean getIsLocalGov() {
		return isLocalGov;
	}

}
