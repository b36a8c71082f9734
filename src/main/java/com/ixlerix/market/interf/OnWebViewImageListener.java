/*
 * Hook that asks its implementer to show a preview of the image at the given URL.
 */
package com.ixlerix.market.interf;

/**
 * 展示图片接口
 */

public interface OnWebViewImageListener {

    void showImagePreview(String imgUrl);
}
