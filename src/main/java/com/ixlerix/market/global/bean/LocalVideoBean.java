package com.ixlerix.market.global.bean;

import android.graphics.Bitmap;

/**
 * 本地视频 (MediaStore): the ui generation's local video (name, duration in milliseconds, path)
 * with the size and a thumbnail.
 */
public class LocalVideoBean extends com.ixlerix.market.bean.LocalVideoBean {

	private static final long serialVersionUID = -3804115959117061670L;

	/** 大小，字节 */
	private String size;

	/** 缩略图 */
	private transient Bitmap screenshot;

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public Bitmap getScreenshot() {
		return screenshot;
	}

	public void setScreenshot(Bitmap screenshot) {
		this.screenshot = screenshot;
	}
}
