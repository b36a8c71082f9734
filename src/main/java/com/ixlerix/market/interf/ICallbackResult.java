/*
 * Single-method callback that delivers a result of any type as an Object.
 */
package com.ixlerix.market.interf;

public interface ICallbackResult {
	 void OnBackResult(Object params);
}
