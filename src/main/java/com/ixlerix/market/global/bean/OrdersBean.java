/*
 * An order: its number, the one GoodsBean bought and how many, the total and freight, a voucher,
 * the delivery address, its state, payment mode, shipping number and invoice number. It groups
 * GoodsBean, CouponBean and AddressBean as plain fields; nothing here computes any amount, so each
 * value is whatever was set.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;

/**
 * 订单
 */
public class OrdersBean extends Bean {

	private static final long serialVersionUID = 4138029347373885615L;

	/** 订单号 */
	private String id;

	/** 商品 */
	private GoodsBean goods;

	/** 数量 */
	private int count;

	/** 总价 */
	private double prices;

	/** 运费 */
	private double freight;

	/** 兑换券 */
	private CouponBean coupon;

	/** 收货地址 */
	private AddressBean address;

	/** 订单状态：未支付、已支付、已发货 */
	private String orderState;

	/** 支付方式：1 支付宝，2 微信 */
	private int payMode;

	/** 物流单号 */
	private String logisticsId;

	/** 发票号 */
	private String billId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public GoodsBean getGoods() {
		return goods;
	}

	public void setGoods(GoodsBean goods) {
		this.goods = goods;
	}

	/**
	 * An int; 0 when unset.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * The total is stored, not derived from count times the goods' unit price, so whoever sets
	 * count or goods must also set this.
	 */
	public double getPrices() {
		return prices;
	}

	public void setPrices(double prices) {
		this.prices = prices;
	}

	public double getFreight() {
		return freight;
	}

	public void setFreight(double freight) {
		this.freight = freight;
	}

	/**
	 * Null until a CouponBean is set.
	 */
	public CouponBean getCoupon() {
		return coupon;
	}

	public void setCoupon(CouponBean coupon) {
		this.coupon = coupon;
	}

	public AddressBean getAddress() {
		return address;
	}

	public void setAddress(AddressBean address) {
		this.address = address;
	}

	/**
	 * A free String; nothing restricts it to the three states named on the field.
	 */
	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	/**
	 * An int; 0 when unset, which matches neither 1 nor 2.
	 */
	public int getPayMode() {
		return payMode;
	}

	public void setPayMode(int payMode) {
		this.payMode = payMode;
	}

	public String getLogisticsId() {
		return logisticsId;
	}

	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}
}
