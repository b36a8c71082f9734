/*
 * A film or show entry: id, name, poster, cast, summary and watch address. It is an IxleRixBean
 * whose constructor fixes kind to Const.KIND_MOVIE, so code that takes IxleRixBean can tell it
 * apart.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.constant.Const;

/**
 * 影视信息 (movie.php)
 */
public class MovieBean extends IxleRixBean {

	private static final long serialVersionUID = -1049312710902728495L;

	/** 影视id */
	private String id;

	/** 名称 */
	private String name;

	/** 海报 */
	private String icon;

	/** 主演 */
	private String actor;

	/** 介绍 */
	private String intro;

	/** 观看地址 */
	private String url;

	/**
	 * Sets kind on creation; a later setKind call can still change it.
	 */
	public MovieBean() {
		setKind(Const.KIND_MOVIE);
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

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * Null until set.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
