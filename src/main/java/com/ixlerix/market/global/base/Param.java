package com.ixlerix.market.global.base;

/**
 * One request parameter: the $name$ placeholder of a Const URL and the value put in its place
 * (BaseWebService.setUrl).
 */
public class Param {

	private String paramName;

	private String value;

	public Param(String paramName, String value) {
		this.paramName = paramName;
		this.value = value;
	}

	public String getParamName() {
		return paramName;
	}

	public String getValue() {
		return value;
	}

}
