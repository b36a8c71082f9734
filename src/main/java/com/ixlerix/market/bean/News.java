package com.ixlerix.market.bean;

/**
 * Element type of GameListBean's news list. It holds no fields of its own.
 */
public class News extends Entity {
}
