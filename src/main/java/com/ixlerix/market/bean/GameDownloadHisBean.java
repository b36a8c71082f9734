/*
 * Mutable record that holds a numeric id, a game id and a boolean flag, each filled through its
 * setter.
 */
package com.ixlerix.market.bean;

/**
 * Marks a game id whose download has finished.
 */
public class GameDownloadHisBean {
	private int id;
	private String appId;
	private boolean isDwonloadOver;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setIsDwonloadOver(boolean isDwonloadOver) {
		this.isDwonloadOver = isDwonloadOver;
	}
}
