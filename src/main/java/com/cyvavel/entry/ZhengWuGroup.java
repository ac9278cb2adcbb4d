/*
 * Serializable record for one group entry, carrying twelve identifying and display strings plus a
 * picture path and an int flag. The constructor sets all twelve strings to empty, picPath starts
 * empty and flag starts at 0. As a result no getter returns null unless a setter was given null.
 */
package com.cyvavel.entry;

import java.io.Serializable;

public class ZhengWuGroup implements Serializable {
	private static final long serialVersionUID = -4963487375237224470L;
	private String head_Id;
	private String id;
	private String wap;
	private String docs_Id;
	private String parent_Id;
	private String alias;
	private String icon1;
	private String name;
	private String icon0;
	/**
	 * A single String, not a collection; any structure inside it is left to callers.
	 */
	private String children;
	private String en;
	private String column_Type;

	private String picPath = "";
	/**
	 * This class assigns no meaning to flag; it only stores and returns the int.
	 */
	private int flag=0;
	
	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	/**
	 * Initializes each string field that has no initializer in its declaration. A new String field
	 * that must not start null needs to be added here as well.
	 */
	public ZhengWuGroup() {
		head_Id = "";
		id = "";
		wap = "";
		docs_Id = "";
		parent_Id = "";
		alias = "";
		icon1 = "";
		name = "";
		icon0 = "";
		children = "";
		en = "";
		column_Type = "";

	}

	public String getHead_Id() {
		return head_Id;
	}

	public void setHead_Id(String head_Id) {
		this.head_Id = head_Id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDocs_Id() {
		return docs_Id;
	}

	public void setDocs_Id(String docs_Id) {
		this.docs_Id = docs_Id;
	}

	public String getParent_Id() {
		return parent_Id;
	}

	public void setParent_Id(String parent_Id) {
		this.parent_Id = parent_Id;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getIcon1() {
		return icon1;
	}

	public void setIcon1(String icon1) {
		this.icon1 = icon1;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon0() {
		return icon0;
	}

	public void setIcon0(String icon0) {
		this.icon0 = icon0;
	}

	public String getChildren() {
		return children;
	}

	public void setChildren(String children) {
		this.children = children;
	}

	public String getEn() {
		return en;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public String getColumn_Type() {
		return column_Type;
	}

	public void setColumn_Type(String column_Type) {
		this.column_Type = column_Type;
	}

	public String getWap() {
		return wap;
	}

	public void setWap(String wap) {
		this.wap = wap;
	}

	/**
	 * Prints only the twelve fields set in the constructor. picPath and flag are left out, so they
	 * do not appear in this object's log output.
	 */
	@Override
	public String toString() {
		return "ZhengWuGroup [head_Id=" + head_Id + ", id=" + id + ", wap="
				+ wap + ", docs_Id=" + docs_Id + ", parent_Id=" + parent_Id
				+ ", alias=" + alias + ", icon1=" + icon1 + ", name=" + name
				+ ", icon0=" + icon0 + ", children=" + children + ", en=" + en
				+ ", column_Type=" + column_Type + "]";
	}

}
