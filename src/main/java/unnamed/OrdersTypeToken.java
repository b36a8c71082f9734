package unnamed;

import com.google.gson.reflect.TypeToken;
import com.ixlerix.market.global.bean.OrdersBean;

/**
 * The Gson type of an order saved as JSON (DbManager.loadUserOrders).
 */
public class OrdersTypeToken extends TypeToken<OrdersBean> {
}
