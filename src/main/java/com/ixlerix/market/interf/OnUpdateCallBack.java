/*
 * Callback that hands one UpdateBean with update data to its implementer.
 */
package com.ixlerix.market.interf;

import com.ixlerix.market.bean.UpdateBean;

/**
 * 更新数据时的回调
 */

public interface OnUpdateCallBack {
    void setOnUpdateCallBack(UpdateBean data);
}
