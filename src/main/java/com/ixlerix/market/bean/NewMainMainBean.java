package com.ixlerix.market.bean;

/**
 * Home feed bean named by the NewMain fragments as a field type. They never assign it; the
 * feed rows are parsed block by block into BannerViewBean, BlockViewBean and the others.
 */
public class NewMainMainBean extends Bean {
}
