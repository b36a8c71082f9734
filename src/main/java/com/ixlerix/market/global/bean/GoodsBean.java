/*
 * The item placed in an order: id, icon, name, the chosen colour or style, unit price and title,
 * held by OrdersBean.goods. Its fields match the first six of CommodityBean.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;

/**
 * 下单的商品
 */
public class GoodsBean extends Bean {

	private static final long serialVersionUID = 2591361613680377012L;

	/** 商品id */
	private String id;

	/** 图标 */
	private String icon;

	/** 名称 */
	private String name;

	/** 颜色/款式 */
	private String kind;

	/** 单价 */
	private double price;

	/** 标题 */
	private String title;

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
	 * Price of one unit; the order total is kept apart in OrdersBean.prices.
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
}
