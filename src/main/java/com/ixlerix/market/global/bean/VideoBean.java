/*
 * A video entry: id, name, thumbnail, summary, length, play address and release date. It is an
 * IxleRixBean whose constructor sets kind to Const.KIND_VIDEO, so a mixed list of items can tell
 * videos from movies.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.constant.Const;

/**
 * 视频信息 (video.php)
 */
public class VideoBean extends IxleRixBean {

	private static final long serialVersionUID = 2312658250272143271L;

	/** 视频id */
	private String id;

	/** 名称 */
	private String name;

	/** 缩略图 */
	private String icon;

	/** 介绍 */
	private String intro;

	/** 时长 */
	private String duration;

	/** 播放地址 */
	private String url;

	/** 上线日期 */
	private String date;

	/**
	 * Sets kind on creation; a later setKind call can still change it.
	 */
	public VideoBean() {
		setKind(Const.KIND_VIDEO);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * Kept as text; nothing here parses or checks its format.
	 */
	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Stored as the given text, not parsed as a date.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
