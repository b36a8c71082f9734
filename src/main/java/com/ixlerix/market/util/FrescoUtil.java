/*
 * Declares an empty FrescoUtil class in the util package.
 */
package com.ixlerix.market.util;

public class FrescoUtil {
}
