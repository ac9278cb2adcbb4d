/*
 * One e-paper page with its image and its clickable areas; areas starts as an empty list, so a
 * page built without areas still returns a list to loop over.
 */
package com.cyvavel.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the e-paper (element of the bare array the paper image reply is):
 * {@code {"pagenum":"01","img":"<page image url>","areas":[{"newsid","points"}]}}.
 */
public class PaperImage implements Serializable {
	private static final long serialVersionUID = -375295130337398098L;
	private String pagenum;
	private String img;
	private ArrayList<Area> areas = new ArrayList<Area>();

	public String getPagenum() {
		return pagenum;
	}

	public String getImg() {
		return img;
	}

	public ArrayList<Area> getAreas() {
		return areas;
	}

}
