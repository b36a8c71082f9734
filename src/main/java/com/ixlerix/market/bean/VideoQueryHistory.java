/*
 * Record extending Bean that pairs an int id, 0 until set, with one stored query string; it has no
 * logic.
 */
package com.ixlerix.market.bean;

public class VideoQueryHistory extends Bean{
	private int id;
	private String videoQueryHistory;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVideoQueryHistory() {
		return videoQueryHistory;
	}

	public void setVideoQueryHistory(String videoQueryHistory) {
		this.videoQueryHistory = videoQueryHistory;
	}
}
