package com.ixlerix.market.bean;

/**
 * The last name used to sign in, kept to fill the login form.
 */
public class OldLoginName {
	private int id;
	private String oldName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOldName() {
		return oldName;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}
}
