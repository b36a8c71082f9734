/*
 * One picture address, the element type of the banner and images lists.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;

/**
 * 一张图片
 */
public class ImageBean extends Bean {

	private static final long serialVersionUID = -2819267027915265450L;

	/** 图片地址 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
