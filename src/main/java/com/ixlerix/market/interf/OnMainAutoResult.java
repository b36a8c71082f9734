/*
 * Single-method callback that receives one String value from its caller.
 */
package com.ixlerix.market.interf;

public interface OnMainAutoResult {

    void setOnMainAutoResult(String data);
}
