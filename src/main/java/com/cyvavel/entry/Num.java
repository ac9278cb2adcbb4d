/*
 * Serializable record of four strings describing one count entry: a type, a name, a number held as
 * text, and an icon. All four start empty.
 */
package com.cyvavel.entry;

import java.io.Serializable;

public class Num implements Serializable {
	/**
	 * Type value kept as a String, so compare it with nums_type using equals, not ==.
	 */
	public static final String NUM_TYPE_COMMENT = "1";
	private static final long serialVersionUID = 6681340720535056826L;
	private String nums_type = "";
	private String nums_name = "";
	/**
	 * Stored as text, so callers that need arithmetic must parse it and handle the empty default.
	 */
	private String nums_num = "";
	private String nums_icon = "";

	public String getNums_type() {
		return nums_type;
	}

	public void setNums_type(String nums_type) {
		this.nums_type = nums_type;
	}

	public String getNums_name() {
		return nums_name;
	}

	public void setNums_name(String nums_name) {
		this.nums_name = nums_name;
	}

	public String getNums_num() {
		return nums_num;
	}

	public void setNums_num(String nums_num) {
		this.nums_num = nums_num;
	}

	public String getNums_icon() {
		return nums_icon;
	}

	public void setNums_icon(String nums_icon) {
		this.nums_icon = nums_icon;
	}

	@Override
	public String toString() {
		return "Num [nums_type=" + nums_type + ", nums_name=" + nums_name
				+ ", nums_num=" + nums_num + ", nums_icon=" + nums_icon + "]";
	}

}
