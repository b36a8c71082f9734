package com.ixlerix.market.bean;

/**
 * Marks a game id that has been installed.
 */
public class InstallGameHisBean {
	private int id;
	private String appId;
	private boolean isInstallhis;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setIsInstallhis(boolean isInstallhis) {
		this.isInstallhis = isInstallhis;
	}
}
