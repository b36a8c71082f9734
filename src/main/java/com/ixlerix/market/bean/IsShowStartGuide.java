/*
 * XStream-aliased record pairing an int id with a Boolean flag that may be null, true or false; it
 * holds no logic.
 */
package com.ixlerix.market.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("IsShowStartGuide")
public class IsShowStartGuide {

	private int id;
	Boolean isShowGuide;
	
	public Boolean getIsShowGuide() {
		return isShowGuide;
	}
	public void setIsShowGuide(Boolean isShowGuide) {
		this.isShowGuide = isShowGuide;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
}
