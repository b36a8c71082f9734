package com.ixlerix.market.bean;

/**
 * Serializable base of the list entities (GameBean, GameListBean). It adds nothing to Bean.
 */
public class Entity extends Bean {
}
