package com.ixlerix.market.bean;

/**
 * The signed-in user, one row of the User table (xUtils DbUtils). The id keys saveOrUpdate.
 */
public class User {
	private int id;
	/**
	 * Phone number used to sign in.
	 */
	private String name;
	private String pwd;
	private String accessToken;
	private boolean islogin;
	private String nickName;
	/**
	 * Shown as is, e.g. "男".
	 */
	private String sex;
	private String birth;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public boolean getIslogin() {
		return islogin;
	}

	public void setIslogin(boolean islogin) {
		this.islogin = islogin;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}
}
