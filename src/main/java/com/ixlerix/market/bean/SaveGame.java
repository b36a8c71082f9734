/*
 * Holds one saved game's record: ids, names, category, size, counts, thumbnail, rating, download
 * URL and text fields. Most fields are read and written through getter and setter pairs.
 */
package com.ixlerix.market.bean;

/**
 * A downloaded game, one row of the SaveGame table (the "my games" list).
 */
public class SaveGame {
	private int id;
	/**
	 * Game id as text, the same form as appId in the detail bean.
	 */
	private String appId;
	/**
	 * Package name of the game; the setter takes whatever the detail bean holds.
	 */
	private String packName;
	private String apkName;
	private String appName;
	private String categoryName;
	/**
	 * Size as an int, up to 2147483647, the same range as the detail bean's fileSize.
	 */
	private int fileSize;
	private int downCount;
	private String thumbUrl;
	/**
	 * A double, so a rating such as 4.5 keeps its fraction.
	 */
	private double rating;
	private String downloadUrl;
	private String outLine;
	private String controlMethod;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPackName() {
		return packName;
	}

	/**
	 * Accepts any object and stores its toString(). A String passes through unchanged, the number
	 * 123 becomes "123", and null stays null instead of throwing.
	 */
	public void setPackName(Object packName) {
		this.packName = packName == null ? null : packName.toString();
	}

	public String getApkName() {
		return apkName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getDownCount() {
		return downCount;
	}

	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getOutLine() {
		return outLine;
	}

	public String getControlMethod() {
		return controlMethod;
	}
}
