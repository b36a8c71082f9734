/*
 * XStream-aliased record pairing an int id with a Boolean flag that may be null, true or false.
 */
package com.ixlerix.market.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IsShowAppStartTip")
public class IsShowAppStartTip {

	private int id;
	Boolean isShowTip;
	
	public Boolean getIsShowTip() {
		return isShowTip;
	}
	public void setIsShowTip(Boolean isShowTip) {
		this.isShowTip = isShowTip;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
}
