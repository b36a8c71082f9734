/*
 * The answer to a profile edit: the five editable fields, each matching a UserBean field of the
 * same name, so the values can be copied one by one onto the stored user.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;

/**
 * 修改用户信息的返回
 */
public class UserModifyBean extends Bean {

	private static final long serialVersionUID = 4379295342991624778L;

	/** 昵称 */
	private String nickname;

	/** 个性签名 */
	private String signature;

	/** 联系人 */
	private String name;

	/** 联系电话 */
	private String phone;

	/** 联系地址 */
	private String addr;

	/**
	 * Null unless the answer carried it.
	 */
	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
