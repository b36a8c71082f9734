/*
 * Mutable record that pairs a numeric id with a URL id and an int download state, all set through
 * setters.
 */
package com.ixlerix.market.bean;

/**
 * Download state of one URL id.
 */
public class DownloadGame {
	private int id;
	private String urlId;
	private int state;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUrlId(String urlId) {
		this.urlId = urlId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
