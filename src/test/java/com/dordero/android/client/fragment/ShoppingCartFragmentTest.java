/*
 * Tests the cart tab of the main screen against server data reached through the app's ApiService.
 * openCart starts the screen and signs in, then clears whatever the server cart holds and adds 2 x
 * 1001 and 1 x 1003. It then switches to the cart tab and waits until the washer row shows. The
 * tests click rows, checkboxes and the edit button, then compare the screen, toasts, dialogs,
 * preferences and a fresh serverCart read. send turns the callback API into a blocking call by
 * polling Screens.idleUntil, so setup requests run strictly in order.
 */
package com.dordero.android.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.LoginActivity;
import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.activity.OrderWriteActivity;
import com.dordero.android.client.activity.ProductDetailNativeActivity;
import com.dordero.android.client.bean.CartDataResult;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.util.UserSession;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Cart tab of MainActivity (a tall screen shows every row); each test fills the demo cart with 2 x 1001, 1 x 1003. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShoppingCartFragmentTest {

    /**
     * Package-private, so SelectMainFragmentTest uses the same product names.
     */
    static final String FRIDGE = "多德罗 BCD-471 十字对开门冰箱";
    static final String WASHER = "清源 XQG80 滚筒洗衣机";

    private MainActivity main;
    private ShoppingCartFragment cart;

    /** Sends one request of the app's ApiService and returns the server's answer. */
    private String send(Consumer<ApiService> request) {
        // A holder for the callback; "" + result turns a null result into the text "null", so the
        // wait still ends.
        String[] answer = new String[1];
        request.accept(new ApiService(main, (ok, tag, result) -> answer[0] = "" + result, false));
        Screens.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    private List<CartDataResult.ListData> serverCart() {
        // The fetchNoticeList answer is parsed as CartDataResult; tests treat data row 0 as 1001
        // and row 1 as 1003.
        return JsonUtils.fromJson(send(ApiService::fetchNoticeList), CartDataResult.class).getData();
    }

    private void openCart() {
        openCart(false);
    }

    /** Starts the main screen, signs in (a first start signs out), fills the cart and opens its tab. */
    private void openCart(boolean staleApiToken) {
        main = Robolectric.setupActivity(MainActivity.class);
        Accounts.signIn();
        // Removing whatever earlier tests left makes every test start with exactly 2 x 1001 and 1
        // x 1003.
        List<CartDataResult.ListData> old = serverCart();
        if (!old.isEmpty()) {
            send(s -> s.removeCartItems(old));
        }
        send(s -> s.addToCart("1001", 2));
        send(s -> s.addToCart("1003", 1));
        if (staleApiToken) {
            // Written after the cart is filled and before the tab opens, so the tab's first load
            // sends the stale value.
            new PrefsHelper(main).put("api_token", "stale");
        }
        main.tabHost.setCurrentTab(3);
        // The cart fragment appears later on the main looper and is found by its tag, the cart
        // tab's title string.
        Screens.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.text_main_shoppingcart)) != null);
        cart = (ShoppingCartFragment) main.getSupportFragmentManager()
                .findFragmentByTag(main.getString(R.string.text_main_shoppingcart));
        // The washer row is awaited because row only sees rows already attached to the list.
        Screens.idleUntil(() -> row(WASHER) != null);
    }

    /** The shown cart row of a product, or null. */
    private View row(String product) {
        // refreshList is null until the fragment's view exists, and only attached row views are
        // scanned, so a row off screen would look absent; the tall screen keeps every row
        // attached.
        ViewGroup list = cart.refreshList == null ? null : cart.refreshList.getRefreshableView();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(product)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        // The recursion goes on after a match, so every TextView under root with that exact text
        // gets clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private String total() {
        return ((TextView) main.findViewById(R.id.cart_all_price)).getText().toString();
    }

    @Test
    public void showsTheCartWithItsUnitCountAndRowsOpenTheirProduct() {
        openCart();
        List<String> shown = Screens.texts(cart.getView());
        // 3 units is 2 fridges plus 1 washer; 去逛逛 must stay hidden while the cart has rows.
        assertTrue(shown.toString(), shown.contains(FRIDGE) && shown.contains("总共3件商品") && !shown.contains("去逛逛"));
        assertEquals(3, new PrefsHelper(main).get("cartNumber", 0));
        // Drops the intents from startup and sign-in, so the next read returns the one from the
        // product click.
        shadowOf(main).clearNextStartedActivities();
        row(FRIDGE).findViewById(R.id.item_cart_img).performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailNativeActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("productId"));
        assertEquals(2, product.getIntExtra("number", 0));
    }

    @Test
    public void tickingRowsSumsTheTotalAndSelectAll() {
        openCart();
        row(FRIDGE).findViewById(R.id.item_cart_checkbox).performClick();
        // Ticking only the fridge row gives 2 x 3999 = 7998.00, and select-all stays off while the
        // washer row is unticked.
        assertEquals("￥7998.00", total());
        assertFalse(cart.all_checkbox.isChecked());
        row(WASHER).findViewById(R.id.item_cart_checkbox).performClick();
        assertTrue(cart.all_checkbox.isChecked());
        // With both rows ticked select-all turns on; 10397.00 - 7998.00 = 2399.00 comes from the
        // washer row.
        assertEquals("￥10397.00", total());
    }

    @Test
    public void plusAndMinusChangeTheCountWithinLimits() {
        openCart();
        assertFalse(row(WASHER).findViewById(R.id.tv_add).isShown());
        cart.edit.performClick();
        Screens.idleUntil(() -> row(WASHER).findViewById(R.id.tv_add).isShown());
        // The washer count is 1, the minimum, so minus only shows a toast.
        row(WASHER).findViewById(R.id.tv_reduce).performClick();
        assertEquals("亲，不能再少了。", ShadowToast.getTextOfLatestToast());
        row(WASHER).findViewById(R.id.tv_add).performClick();
        Screens.idleUntil(() -> Screens.texts(cart.getView()).contains("总共4件商品"));
        assertEquals("2", ((TextView) row(WASHER).findViewById(R.id.tv_num)).getText().toString());
        // The new count reaches the server: row 1 is the washer.
        assertEquals(2, serverCart().get(1).getNumber());

        // Adds 100 washers on the server and pulls to refresh; 102 = 2 fridges + 100 washers, so
        // the washer row is at the cap and plus only toasts the 100 limit.
        send(s -> s.addToCart("1003", 100));
        cart.refreshList.setRefreshing();
        Screens.idleUntil(() -> Screens.texts(cart.getView()).contains("总共102件商品"));
        cart.edit.performClick();
        Screens.idleUntil(() -> row(WASHER).findViewById(R.id.tv_add).isShown());
        row(WASHER).findViewById(R.id.tv_add).performClick();
        assertEquals("亲，单个商品最高限制100个。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRow() {
        openCart();
        cart.edit.performClick();
        Screens.idleUntil(() -> row(WASHER).findViewById(R.id.item_cart_del_tv).isShown());
        row(WASHER).findViewById(R.id.item_cart_del_tv).performClick();
        // Deleting waits for the dialog; clicking 确认 removes the row, leaving 2 units and one
        // server row.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        Screens.idleUntil(() -> row(WASHER) == null);
        assertTrue(Screens.texts(cart.getView()).contains("总共2件商品"));
        assertEquals(1, serverCart().size());
    }

    @Test
    public void checkoutOfTickedRowsOpensTheOrderForm() {
        openCart();
        main.findViewById(R.id.cart_buy).performClick();
        assertEquals("请选择结算商品", ShadowToast.getTextOfLatestToast());
        row(FRIDGE).findViewById(R.id.item_cart_checkbox).performClick();
        main.findViewById(R.id.cart_buy).performClick();
        Intent[] order = new Intent[1];
        // Other intents may come first; the assignment inside the wait skips them until the order
        // form's intent arrives.
        Screens.idleUntil(() -> (order[0] = shadowOf(main).getNextStartedActivity()) != null
                && order[0].getComponent().getClassName().equals(OrderWriteActivity.class.getName()));
        assertEquals(OrderWriteActivity.class.getName(), order[0].getComponent().getClassName());
        assertEquals(Arrays.asList("1001"), order[0].getStringArrayListExtra("productId"));
        assertEquals(Arrays.asList(2), order[0].getIntegerArrayListExtra("numbers"));
        // Checkout leaves both rows in the server cart.
        assertEquals(2, serverCart().size());
    }

    @Test
    public void pullDownReloadsAndAnEmptyCartOffersToGoShopping() {
        openCart();
        // The server cart is emptied behind the screen's back, so only the refresh can show it
        // empty.
        send(s -> s.removeCartItems(serverCart()));
        cart.refreshList.setRefreshing();
        Screens.idleUntil(() -> row(WASHER) == null);
        assertTrue(main.findViewById(R.id.cart_go_btn).isShown());
        assertFalse(main.findViewById(R.id.cart_buy).isShown());
        // A default of -1 proves cartNumber was really written as 0 rather than left unset.
        assertEquals(0, new PrefsHelper(main).get("cartNumber", -1));
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.cart_go_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkoutOfAnItemGoneFromTheCartWarnsInstead() {
        openCart();
        row(FRIDGE).findViewById(R.id.item_cart_checkbox).performClick();
        // Removes server row 0, the ticked fridge, while the screen still lists it; checkout must
        // then warn in a dialog and start nothing.
        send(s -> s.removeCartItems(serverCart().subList(0, 1)));
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.cart_buy).performClick();
        Screens.idleUntil(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("存在下架商品刷新结算商品"));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("存在下架商品刷新结算商品"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void endedSessionClearsTheUserAndOpensLogin() {
        openCart();
        // With the session token replaced, the refresh must clear the stored user and start
        // LoginActivity.
        new PrefsHelper(main).put("token", "ended-session");
        shadowOf(main).clearNextStartedActivities();
        cart.refreshList.setRefreshing();
        Screens.idleUntil(() -> new UserSession(main).loadUser() == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staleApiTokenIsRenewedAndTheCartLoads() {
        openCart(true);
        assertTrue(Screens.texts(cart.getView()).contains(FRIDGE));
        // The cart loaded despite the stale token, and the stored api_token no longer holds it.
        assertFalse("stale".equals(new PrefsHelper(main).get("api_token", "")));
    }

    @Test
    public void withoutLoginTheCartTabOpensLogin() {
        // A local main without sign-in, shadowing the field.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.tabHost.setCurrentTab(3);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Other screens started at launch may be queued first, so intents are skipped until
        // LoginActivity.
        while (next != null && !next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(main.getString(R.string.text_main_home), main.tabHost.getCurrentTabTag());
    }
}
