/*
 * One style of a store product, as found in CommodityListBean.commodities: id, icon, name, the
 * style label, its own price, title, description and its own carousel images. Its first six fields
 * match GoodsBean's, which describes the item once it is ordered.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;
import java.util.List;

/**
 * 商城商品的一种款式
 */
public class CommodityBean extends Bean {

	private static final long serialVersionUID = 2515568062139634800L;

	/** 商品id */
	private String id;

	/** 图标 */
	private String icon;

	/** 名称 */
	private String name;

	/** 款式 */
	private String kind;

	/** 价格 */
	private double price;

	/** 标题 */
	private String title;

	/** 描述 */
	private String description;

	/** 轮播图 */
	private List<ImageBean> banner;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	/**
	 * Held as a double; reads 0.0 when never set.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Null until set; each entry is one ImageBean address.
	 */
	public List<ImageBean> getBanner() {
		return banner;
	}

	public void setBanner(List<ImageBean> banner) {
		this.banner = banner;
	}
}
