/*
 * A voucher: its number and the amount it is worth; OrdersBean refers to one.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;

/**
 * 兑换券
 */
public class CouponBean extends Bean {

	private static final long serialVersionUID = 2816518403846376129L;

	/** 兑换券号 */
	private String id;

	/** 金额 */
	private double amount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * A double; 0.0 if never set.
	 */
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
