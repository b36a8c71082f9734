/*
 * Serializable base class with no fields; subclasses become Serializable by extending it.
 */
package com.ixlerix.market.bean;

import java.io.Serializable;

public class Bean implements Serializable {

    private static final long serialVersionUID = -4846286235040515252L;

}
