/*
 * Contract for a serializable object that exposes a list whose element type must extend Entity.
 */
package com.ixlerix.market.bean;

import java.io.Serializable;
import java.util.List;

public interface ListEntity<T extends Entity> extends Serializable {
	public List<T> getList();
}
