/*
 * A read-only id and name pair; AskGovernment extends it, so a department also works wherever a
 * domain is expected.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * A domain or a type of question (ask/domains, ask/types: a bare array): {@code {"id","name"}}.
 */
public class AskDomains implements Serializable {
	private static final long serialVersionUID = 2563407546284867018L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
