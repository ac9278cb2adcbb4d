/*
 * One e-paper issue with a download state kept on the client; isDownLoad returns that state as
 * text starting at "-100", so a fresh issue counts as not downloaded until setDownLoad changes it.
 */
package com.cyvavel.entry;

import java.io.Serializable;

/**
 * One issue of the e-paper (element of the bare array the paper history reply is): {@code {"date":"yyyyMMdd"}}.
 * downLoad is kept client-side: "-100" not downloaded, "100" downloaded, anything else the progress
 * in percent.
 */
public class PaperHistory implements Serializable {
	private static final long serialVersionUID = -6187354921045532118L;
	private String date;
	private String downLoad = "-100";

	public String getDate() {
		return date;
	}

	public String isDownLoad() {
		return downLoad;
	}

	public void setDownLoad(String downLoad) {
		this.downLoad = downLoad;
	}

}
