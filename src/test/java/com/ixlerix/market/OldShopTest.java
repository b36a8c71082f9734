/*
 * Robolectric tests of the shop flow against the test back end: goods and colours, the order form,
 * the payment screen, and the order list with its order details. Each test starts from
 * OldAccountTest's fresh state and moves through screens by reading the intent the previous screen
 * started. Login state in Var.isLonIn and the profile in Var.user are shared across screens. A buy
 * or orders tap first routes through login, which returns to where its "goto" extra points.
 * newOrder calls the network layer directly, so the payment test can skip the order form.
 */
package com.ixlerix.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixlerix.market.global.bean.GoodsBean;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.lbs.LocationUtils;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.variables.Var;
import com.ixlerix.market.view.alipay.AliPayEntryActivity;
import com.ixlerix.market.view.banner.controllers.CustomViewFlipper;
import com.ixlerix.market.view.login.LoginActivity;
import com.ixlerix.market.view.orders.OrdersActivity;
import com.ixlerix.market.view.pay.activity.OrderingActivity;
import com.ixlerix.market.view.pay.activity.PayActivity;
import com.ixlerix.market.view.pay.activity.PayedActivity;
import com.ixlerix.market.view.pay.controllers.OrderingController;
import com.ixlerix.market.view.store.IxlerixStoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The older generation's shop against the back-end replacement (goods.php): the goods, the order
 * form, the payment (whose Alipay and WeChat stand-ins never pay) and the orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OldShopTest {

    /**
     * The fresh state starts logged out, which is what the login routing in the shop tests
     * expects.
     */
    @Before
    public void setUp() {
        OldAccountTest.freshStart();
    }

    private static String texts(View view) {
        return AppDriver.texts(view);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the screen has a pending start, because screens often start the next one only
     * after a server reply. followStarted then takes over that intent.
     */
    private static Activity started(Activity from) throws Exception {
        AppDriver.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppDriver.followStarted();
    }

    /** The login screen a logged-out tap asked for (with its "goto"), and the login on it. */
    private static LoginActivity logInFor(Activity from, Const.ACTIVITY_STATE to, String phone) throws Exception {
        // Consumes the intent the logged-out tap started and checks its "goto" target. The login
        // screen is built from that intent so it knows where to continue. Returns once Var.isLonIn
        // reports the login done.
        Intent ask = shadowOf(from).getNextStartedActivity();
        assertEquals(to, ask.getSerializableExtra("goto"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, ask).setup().get();
        AppDriver.advance(100);
        OldAccountTest.logIn(login, phone, "123456");
        AppDriver.waitFor(() -> Var.isLonIn);
        return login;
    }

    @Test
    public void theShopShowsItsGoodsAndBuyingFillsTheOrderFormAndMakesTheOrder() throws Exception {
        IxlerixStoreActivity store = OldAccountTest.start(IxlerixStoreActivity.class, null);
        GridLayout grid = store.findViewById(R.id.commodityGridLayout);
        // Two colours arrive from the server. The first colour, shown by default, has three banner
        // images.
        AppDriver.waitFor(() -> grid.getChildCount() == 2);
        assertEquals("曜石黑\n珍珠白\n", texts(grid));
        assertEquals("蚁视头盔", text(store, R.id.commodity_name));
        assertEquals("￥1999.00", text(store, R.id.commodity_price));
        CustomViewFlipper banners = store.findViewById(R.id.image_flipper);
        assertEquals(3, banners.getChildCount());

        // signed out, buying asks to log in first and comes back to the shop
        store.findViewById(R.id.button_buy).performClick();
        LoginActivity login = logInFor(store, Const.ACTIVITY_STATE.STORE, "13900000105");
        // For the shop target, login only finishes and starts nothing, which lands the user back
        // on the shop.
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        store.findViewById(R.id.button_buy).performClick();
        // No colour has been picked yet, so buying only raises this dialog. Its negative button
        // closes it without starting the order form.
        AlertDialog noColour = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择颜色！", shadowOf(noColour).getMessage().toString());
        noColour.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(store).getNextStartedActivity());

        // Picking the second colour replaces the price, description and banners with that colour's
        // values. The order form then receives goods id 1002.
        grid.getChildAt(1).performClick();
        assertEquals("￥2099.00", text(store, R.id.commodity_price));
        assertEquals("珍珠白，亮面外壳，限量版。", text(store, R.id.commodity_descriptions));
        assertEquals(2, banners.getChildCount());
        store.findViewById(R.id.button_buy).performClick();
        OrderingActivity form = (OrderingActivity) AppDriver.followStarted();
        assertEquals("1002", ((GoodsBean) form.getIntent().getSerializableExtra("goods")).getId());

        // the place by location: the Baidu stand-in finds none; a fix fills it in
        AlertDialog where = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否自动获取当前位置", shadowOf(where).getMessage().toString());
        where.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.advance(100);
        assertEquals("", text(form, R.id.edit_province));
        // The form's controller is kept as the tag of the content's first view.
        OrderingController controller = (OrderingController)
                ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0).getTag();
        // Feeding a location straight into the listener fills the place fields from the overridden
        // province, city and district.
        LocationUtils.getInstance(controller).onReceiveLocation(new BDLocation(BDLocation.TypeNetWorkLocation) {
            @Override
            public String getProvince() {
                return "上海市";
            }

            @Override
            public String getCity() {
                return "上海市";
            }

            @Override
            public String getDistrict() {
                return "浦东新区";
            }
        });
        assertEquals("浦东新区", text(form, R.id.edit_district));

        // the recipient is the profile's contact; the quantity sets the total
        assertEquals("赵敏", text(form, R.id.edit_name));
        assertEquals("上海市浦东新区世纪大道100号", text(form, R.id.edit_address));
        // The quantity starts at 1: two increases and one decrease give 1+2-1=2. The total is then
        // 2 x 2099.00 = 4198.00.
        form.findViewById(R.id.ibtn_increase).performClick();
        form.findViewById(R.id.ibtn_increase).performClick();
        form.findViewById(R.id.ibtn_decrease).performClick();
        assertEquals("2", text(form, R.id.text_count));
        assertEquals("合计：￥4198.00", text(form, R.id.text_amount));
        ((EditText) form.findViewById(R.id.edit_phone)).setText("1390000010");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13900000105");
        ((EditText) form.findViewById(R.id.edit_name)).setText("赵小敏");

        // kept as the profile's contact, and the order is made
        form.findViewById(R.id.btn_submit).performClick();
        // The confirm dialog's positive button sends the order. advance(0) runs the posted work,
        // which stores the edited name in the profile.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.advance(0);
        assertEquals("赵小敏", Var.user.getName());
        Activity pay = started(form);
        assertTrue(pay instanceof PayActivity);
        OrdersBean orders = (OrdersBean) pay.getIntent().getSerializableExtra("orders");
        // The new order arrives unpaid, with an id from the server and the address chosen on the
        // form.
        assertEquals("未支付", orders.getOrderState());
        assertTrue(orders.getId().length() > 0);
        assertEquals(2, orders.getCount());
        assertEquals("浦东新区", orders.getAddress().getDistrict());
        String shown = texts(pay.getWindow().getDecorView());
        assertTrue(shown, shown.contains("珍珠白\n") && shown.contains("x 2\n") && shown.contains("实付：￥4198.00\n"));
    }

    /** A new order of the server, as its reply reaches the order form. */
    private static OrdersBean newOrder(String goodsId) throws Exception {
        // A one-element array lets the callback hand the reply out of the lambda. Returning true
        // marks the message handled.
        OrdersBean[] made = new OrdersBean[1];
        NetXUtils.submitOrder(RuntimeEnvironment.getApplication(), new Handler(msg -> {
            made[0] = (OrdersBean) msg.obj;
            return true;
        }), Var.user.getToken(), goodsId, "1", "赵敏", "13900000105", "上海市", "上海市", "浦东新区", "世纪大道100号", "");
        AppDriver.waitFor(() -> made[0] != null);
        return made[0];
    }

    @Test
    public void payingTakesACouponNeedsWeChatAndAlipayLeavesTheOrderUnpaid() throws Exception {
        // Logging in gives Var.user the token that newOrder sends with the order.
        OldAccountTest.signIn("13900000105");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("orders", newOrder("1001"));
        intent.putExtra("isNewOrder", true);
        PayActivity pay = OldAccountTest.start(PayActivity.class, intent);
        assertEquals("实付：￥1999.00", text(pay, R.id.text_amount));

        ((android.widget.CheckBox) pay.findViewById(R.id.check_coupon)).setChecked(true);
        ((EditText) pay.findViewById(R.id.edit_coupon)).setText("AB12");
        // The invalid code only produces a toast and changes no amount.
        AppDriver.waitFor(() -> "优惠券无效".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pay.findViewById(R.id.edit_coupon)).setText("VR88");
        // A valid coupon takes 100.00 off, so 1999.00 - 100.00 = 1899.00.
        AppDriver.waitFor(() -> "-￥100.00".equals(text(pay, R.id.text_discount)));
        assertEquals("实付：￥1899.00", text(pay, R.id.text_amount));

        // WeChat, the first choice, is not on the phone: nothing is paid
        pay.findViewById(R.id.btn_confirm).performClick();
        AppDriver.waitFor(() -> "未安装微信，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        // The default choice is checked for its app first. When that app is absent, nothing
        // starts.
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Alipay answers that the user left the payment: its entry shows the order unpaid
        pay.findViewById(R.id.view_item_one).performClick();
        // Selecting the first item marks its step icon as the current one.
        assertEquals(R.drawable.icon_steps_cur,
                shadowOf(((ImageView) pay.findViewById(R.id.image_one)).getDrawable()).getCreatedFromResId());
        pay.findViewById(R.id.btn_confirm).performClick();
        Activity entry = started(pay);
        assertTrue(entry instanceof AliPayEntryActivity);
        // The entry screen goes straight on to the result screen, which shows the order still
        // unpaid, with the discount and the amount.
        Activity result = AppDriver.followStarted();
        assertTrue(result instanceof PayedActivity);
        String shown = texts(result.getWindow().getDecorView());
        for (String s : new String[]{"未支付", "-￥100.00", "￥1899.00", "重新支付", "赵敏", "上海市，上海市，浦东新区"}) {
            assertTrue(shown, shown.contains(s + "\n"));
        }
        result.findViewById(R.id.back_button).performClick();
        // Back closes both the result screen and the entry screen behind it. The entry class's
        // static activity list ends up empty.
        assertTrue(result.isFinishing() && entry.isFinishing());
        assertTrue(AliPayEntryActivity.acticities.isEmpty());
    }

    /**
     * Fragments are looked up by their index in the fragment manager: 0 is all orders, 1 is
     * unfinished ones.
     */
    private static ListView ordersList(OrdersActivity orders, int page) {
        List<Fragment> pages = orders.getSupportFragmentManager().getFragments();
        return pages.get(page).getView().findViewById(R.id.lv_orders);
    }

    @Test
    public void myOrdersAskToLogInThenListAllAndUnfinishedOnesEachOpeningItsOrder() throws Exception {
        IxlerixStoreActivity store = OldAccountTest.start(IxlerixStoreActivity.class, null);
        store.findViewById(R.id.list_order).performClick();
        // For the orders target, login goes on to start the orders screen itself.
        LoginActivity login = logInFor(store, Const.ACTIVITY_STATE.ORDERS, "13900000106");
        OrdersActivity orders = (OrdersActivity) started(login);
        assertTrue(login.isFinishing());
        AppDriver.advance(100);
        ListView all = ordersList(orders, 0);
        assertEquals(3, all.getCount());
        for (int i = 0; i < 3; i++) {
            // All three orders are listed newest first, with ids 20160003, 20160002, 20160001.
            assertEquals(String.valueOf(20160003 - i), ((OrdersBean) all.getItemAtPosition(i)).getId());
        }
        String shown = texts(all);
        assertTrue(shown, shown.contains("已支付\n") && shown.contains("去支付\n"));

        orders.findViewById(R.id.tab_unfinished).performClick();
        AppDriver.advance(100);
        // Switching tabs also records the current view in Var.currView.
        assertEquals(Const.VIEW_STATE.UNFINISHEDORDERS, Var.currView);
        ListView unfinished = ordersList(orders, 1);
        assertEquals(1, unfinished.getCount());
        assertTrue(texts(unfinished).contains("20160002\n"));

        // a row opens its order: the shipped one with its carrier
        orders.findViewById(R.id.tab_all_orders).performClick();
        // Scrolling the third order into view lets its row be found among the children. The child
        // index is 2 minus the first visible position.
        all.setSelection(2);
        AppDriver.advance(100);
        all.performItemClick(all.getChildAt(2 - all.getFirstVisiblePosition()), 2, 2);
        Activity shipped = started(orders);
        assertTrue(shipped instanceof PayedActivity);
        shown = texts(shipped.getWindow().getDecorView());
        for (String s : new String[]{"20160001", "已发货", "支付宝", "顺丰速运", "单号：SF100200300", "确认"}) {
            assertTrue(shown, shown.contains(s + "\n"));
        }

        // the unpaid one's button opens it to be paid again, the coupon no longer open
        unfinished.getChildAt(0).findViewById(R.id.btn_orders_action).performClick();
        Activity unpaid = started(orders);
        assertEquals("未支付", text(unpaid, R.id.order_state_textview));
        unpaid.findViewById(R.id.pay_button).performClick();
        Activity again = AppDriver.followStarted();
        assertTrue(again instanceof PayActivity);
        // Paying an existing order is not a new order, so the coupon box is disabled and the saved
        // quantity of 2 is kept.
        assertFalse(again.getIntent().getBooleanExtra("isNewOrder", true));
        assertFalse(again.findViewById(R.id.check_coupon).isEnabled());
        assertEquals("x 2", text(again, R.id.text_count));
    }
}
