/*
 * A delivery address: who receives the goods and their phone, the province, city and district, the
 * street line, a note and the wished delivery time. It is a plain mutable holder with getters and
 * setters, and OrdersBean keeps one per order.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;

/**
 * 收货地址
 */
public class AddressBean extends Bean {

	/**
	 * Java serialization matches stored instances to the class by this value; changing it makes
	 * instances written before unreadable.
	 */
	private static final long serialVersionUID = 4336820000337544660L;

	/** 收货人 */
	private String name;

	/** 电话 */
	private String phone;

	/** 省 */
	private String province;

	/** 市 */
	private String city;

	/** 区 */
	private String district;

	/** 详细地址 */
	private String address;

	/** 备注 */
	private String remarks;

	/** 送货时间 */
	private String deliveryTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A String, like every field here; no format is checked.
	 */
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Kept as text exactly as set; nothing here parses it as a time.
	 */
	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
}
