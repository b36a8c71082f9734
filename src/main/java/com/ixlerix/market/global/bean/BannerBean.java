package com.ixlerix.market.global.bean;

import com.ixlerix.market.global.base.Bean;

/**
 * Pairs a banner image string with the IxleRixBean holding the related app information.
 */
public class BannerBean extends Bean{

	private static final long serialVersionUID = 4418642023969037017L;
	
	/**
	 * 广告图
	 */
	private String banner;
	
	/**
	 * 应用信息
	 */
	private IxleRixBean bean;

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public IxleRixBean getBean() {
		return bean;
	}

	public void setBean(IxleRixBean bean) {
		this.bean = bean;
	}
	
}
