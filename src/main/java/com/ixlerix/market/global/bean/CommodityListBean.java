/*
 * A store product as the goods request returns it: the shared name, title, description, price and
 * images, with each style listed in commodities as a CommodityBean. The product-level price and
 * images sit beside each style's own price and banner, and nothing here keeps them in step.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;
import java.util.List;

/**
 * 商城商品 (goods.php?action=getgoods)：商品信息和它的各款式
 */
public class CommodityListBean extends Bean {

	private static final long serialVersionUID = -2624438308606802939L;

	/** 名称 */
	private String name;

	/** 标题 */
	private String title;

	/** 描述 */
	private String description;

	/** 价格 */
	private double price;

	/** 轮播图 */
	private List<ImageBean> images;

	/** 款式 */
	private List<CommodityBean> commodities;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
	 * The product-level price; a style's own price is in its CommodityBean.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public List<ImageBean> getImages() {
		return images;
	}

	public void setImages(List<ImageBean> images) {
		this.images = images;
	}

	/**
	 * Null when the answer carried no styles; otherwise one CommodityBean per style.
	 */
	public List<CommodityBean> getCommodities() {
		return commodities;
	}

	public void setCommodities(List<CommodityBean> commodities) {
		this.commodities = commodities;
	}
}
