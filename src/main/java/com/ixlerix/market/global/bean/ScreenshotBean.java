/*
 * A game screenshot: a thumbnail address and a full-size address, tied to its game by parentId.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;

/**
 * 游戏截图；parentId 为游戏id
 */
public class ScreenshotBean extends Bean {

	private static final long serialVersionUID = -2087377942558624863L;

	/** MD5(maxImgUrl) */
	private String id;

	/** 游戏id */
	private String parentId;

	/** 缩略图地址 */
	private String minImgUrl;

	/** 大图地址 */
	private String maxImgUrl;

	/**
	 * Per the field note, the id is the MD5 of maxImgUrl; the setters do not compute it, so
	 * whoever sets maxImgUrl must set a matching id.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Ties the shot to its game; null until set.
	 */
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getMinImgUrl() {
		return minImgUrl;
	}

	public void setMinImgUrl(String minImgUrl) {
		this.minImgUrl = minImgUrl;
	}

	public String getMaxImgUrl() {
		return maxImgUrl;
	}

	public void setMaxImgUrl(String maxImgUrl) {
		this.maxImgUrl = maxImgUrl;
	}
}
