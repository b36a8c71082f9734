/*
 * A user: login name, hashed password, login token, the editable profile fields (nickname,
 * signature) and the contact fields (name, phone, address). Its last five fields match
 * UserModifyBean, which carries the edited values back.
 */
package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;

/**
 * 用户信息
 */
public class UserBean extends Bean {

	private static final long serialVersionUID = -4052865342591894164L;

	/** 用户名 */
	private String username;

	/** 密码 (MD5) */
	private String password;

	/** 登录凭证 */
	private String token;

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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Holds the MD5 form, so compare it with a hashed input, not the typed text.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Null until set.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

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

	/**
	 * A single free-text address line, unlike AddressBean's split fields.
	 */
	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}
}
