/*
 * XStream-aliased record pairing an int id with a timeCode string; it holds data only and has no
 * logic.
 */
package com.ixlerix.market.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("PlayerBackgroundDatabase")
public class PlayerBackgroundDatabase {

	private int id;
	String timeCode;

	public String getTimeCode() {
		return timeCode;
	}
	public void setTimeCode(String timeCode) {
		this.timeCode = timeCode;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
