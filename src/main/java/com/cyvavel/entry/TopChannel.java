/*
 * A channel node with display names, icons, a type and nested child channels, forming a tree of
 * tabs, cities and sub-channels. Every field except children has a setter, so a channel can be
 * rebuilt from a local table; children is null when absent. selected does not come from the reply
 * and records the user's choice locally.
 */
package com.cyvavel.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A channel (news tab / city / sub-channel), filled by Gson from the channel reply's "data" array:
 * {@code {"id","name","name_extend","e_name","avatar","click_avatar","type","children":[TopChannel]}}.
 * selected is kept client-side (table info_channel).
 */
public class TopChannel implements Serializable {
	private static final long serialVersionUID = 1788522059861764869L;
	private String id;
	/**
	 * Starts as an empty string rather than null, so a channel without a name still yields a
	 * string for display or comparison.
	 */
	private String name = "";
	private String name_extend;
	private String e_name;
	private String avatar;
	private String click_avatar;
	private String type;
	private boolean selected;
	private ArrayList<TopChannel> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_extend() {
		return name_extend;
	}

	public void setName_extend(String name_extend) {
		this.name_extend = name_extend;
	}

	public String getE_name() {
		return e_name;
	}

	public void setE_name(String e_name) {
		this.e_name = e_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getClick_avatar() {
		return click_avatar;
	}

	public void setClick_avatar(String click_avatar) {
		this.click_avatar = click_avatar;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public ArrayList<TopChannel> getChildren() {
		return children;
	}

}
