/*
 * Serializable base for data objects; toJson hands the object itself to XUtils.getJsonFromObject,
 * so every subclass inherits it.
 */
package com.ixlerix.market.global.base;

import com.ixlerix.market.global.util.XUtils;

import java.io.Serializable;

public class Bean implements Serializable {

	private static final long serialVersionUID = -4846286235040515252L;

	public String toJson() {
		return XUtils.getJsonFromObject(this);
	}

}
