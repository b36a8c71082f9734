package com.ixlerix.market.bean;

/**
 * One recharge option of pay/yiList: itemDesc is the coin amount, itemCode the price and itemId
 * the product number sent with the pay order.
 */
public class ChargeListBean extends Bean {
    private String itemCode;
    private String itemDesc;
    private String itemId;

    public String getItemCode() {
        return itemCode;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public String getItemId() {
        return itemId;
    }
}
