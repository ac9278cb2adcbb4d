/*
 * The signed-in account as the server returns it, read-only to callers because no setters exist.
 * Every value is a string, codes included: gender is a letter, and type is a digit naming how the
 * user signed in. token holds the session id value issued by the server.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * The signed-in user, Gson from "data" of the user replies ({@code {"status":"ok","data":{...}}}):
 * {@code {"id","uid","loginName","name","gender":"m|f|n","email","phone","province","namechange","photo",
 * "token":"<JSESSIONID>","type":"1 own|2 weibo|3 qq"}}.
 */
public class User implements Serializable {
	private static final long serialVersionUID = -2358211677303901115L;
	private String id;
	private String uid;
	private String loginName;
	private String name;
	private String gender;
	private String email;
	private String phone;
	private String province;
	private String namechange;
	private String photo;
	private String token;
	/**
	 * Text such as "2", compared as a string rather than a number.
	 */
	private String type;

	public String getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public String getNamechange() {
		return namechange;
	}

	public String getPhoto() {
		return photo;
	}

	public String getToken() {
		return token;
	}

	public String getType() {
		return type;
	}

}
