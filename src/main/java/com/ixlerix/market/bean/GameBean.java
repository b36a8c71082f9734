/*
 * Empty subclass of Entity that adds no fields or methods.
 */
package com.ixlerix.market.bean;

public class GameBean extends Entity {

}
