/*
 * Robolectric tests of the order form, together with helpers the other screen tests reuse to place
 * orders. open builds the form for one unit of a product and waits for the payable line.
 * placeOrder sets the payment code by feeding the form a payment result, submits, and returns the
 * intent the form started. The discount tests open a sub-screen from a form row with openFrom,
 * which keeps the request in the static lastRequest. They fill in that screen and hand its result
 * back with answer, then parse the payable line back to a number to check the reduction.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.bean.OrderGiftResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderWriteActivityTest {

    /**
     * The two extras are parallel lists: one product id and a quantity of 1 at the same index.
     */
    static OrderWriteActivity open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderWriteActivity.class)
                .putStringArrayListExtra("productId", new ArrayList<>(Arrays.asList(productId)))
                .putIntegerArrayListExtra("numbers", new ArrayList<>(Arrays.asList(1)));
        OrderWriteActivity activity = Robolectric.buildActivity(OrderWriteActivity.class, intent).setup().get();
        TextView payable = (TextView) activity.findViewById(R.id.order_write_paynum_tv);
        // The payable line is filled only after the server's answer, so the form is used once that
        // line contains 实付款.
        Screens.idleUntil(() -> payable.getText().toString().contains("实付款"));
        return activity;
    }

    /** Places an order of one product 1002 through the screen, paid by payCode; returns what it opened. */
    static Intent placeOrder(String payCode) {
        OrderWriteActivity activity = open("1002");
        // The result is delivered directly under request code 1 with a paycode extra, in place of
        // running the payment selector.
        activity.onActivityResult(1, OrderWriteActivity.RESULT_OK, new Intent().putExtra("paycode", payCode));
        activity.findViewById(R.id.order_write_sub).performClick();
        // Submitting is asynchronous: the form finishes once the order is placed, and the intent
        // it started then shows which screen comes next.
        Screens.idleUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Places a cash-on-delivery order through the screen, which then opens the order info; returns its number. */
    static String placeCodOrder() {
        Intent started = placeOrder("cod");
        assertEquals(OrderInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("cod", started.getStringExtra("paymentCode"));
        return started.getStringExtra("orderSn");
    }

    @Test
    public void anOrderOverTheThresholdPaysTheTotalLessTheReductionAndTheCoupon() {
        Accounts.signIn();
        OrderWriteActivity activity = open("1006");
        String coupon = ((TextView) activity.findViewById(R.id.coupons_price_tv)).getText().toString();
        // The coupon view reads -￥N when a coupon applies; otherwise the coupon counts as 0. For
        // example, "-￥50" gives 50, and the expected payable becomes 6999.0 - 200 - 50 = 6749.0.
        double couponValue = coupon.startsWith("-￥") ? Double.parseDouble(coupon.substring(2)) : 0;

        assertTrue(((TextView) activity.findViewById(R.id.full_reduction_price_tv)).getText().toString().startsWith("-￥200"));
        // The expected amount comes from double concatenation, so it ends in .0; with no coupon it
        // is ￥6799.0.
        assertTrue(((TextView) activity.findViewById(R.id.order_write_paynum_tv)).getText().toString()
                .contains("￥" + (6999.0 - 200 - couponValue)));
    }

    @Test
    public void submittingACashOnDeliveryOrderOpensTheOrderInfo() {
        Accounts.signIn();
        assertTrue(placeCodOrder().length() > 0);
    }

    private static String payable(OrderWriteActivity activity) {
        return ((TextView) activity.findViewById(R.id.order_write_paynum_tv)).getText().toString();
    }

    /** Taps a row of the form, runs the screen it opened and hands that screen's answer back. */
    private static <T extends Activity> T openFrom(OrderWriteActivity order, int row, Class<T> screen) {
        order.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // Kept for answer, which must report the result under the same request intent, so each
        // openFrom is followed by its answer before the next openFrom.
        lastRequest = started;
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    /**
     * Being static, it holds only the most recent request, so each sub-screen must be answered
     * before another is opened.
     */
    private static ShadowActivity.IntentForResult lastRequest;

    private static void answer(OrderWriteActivity order, Activity screen) {
        // The sub-screen finishes after its own possibly asynchronous check, and only then are its
        // result code and intent final.
        Screens.idleUntil(screen::isFinishing);
        shadowOf(order).receiveResult(lastRequest.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void aGiftCardFromTheCardListLowersThePayableByItsBalance() {
        Accounts.signIn();
        OrderWriteActivity order = open("1002");
        String before = payable(order);
        GiftCartActivity cards = openFrom(order, R.id.gift_card_lay, GiftCartActivity.class);
        Screens.idleUntil(() -> !cards.giftCards.isEmpty());
        // The form shows the sum of all card balances as a whole number followed by .00; for
        // example, balances of 100 and 50 give (￥150.00).
        double total = 0;
        for (OrderGiftResult.DataBean card : cards.giftCards) {
            total += card.getBalance();
        }
        assertEquals("(￥" + (int) total + ".00)", ((TextView) order.findViewById(R.id.gift_card_price)).getText().toString());
        // Picks the first card and then confirms with the demo account's pay password.
        cards.giftAdapter.getView(0, null, null).findViewById(R.id.item_use_gift_radio).performClick();
        ((EditText) cards.findViewById(R.id.edit_pay_password)).setText(Accounts.DEMO_PASSWORD);
        cards.findViewById(R.id.btn_use_gift).performClick();
        answer(order, cards);

        double balance = cards.giftCards.get(0).getBalance();
        assertEquals("-￥" + balance, ((TextView) order.findViewById(R.id.gift_card_state_tv)).getText().toString());
        // The payable drops by the first card's balance; for example, ￥500.0 before with a balance
        // of 100.0 must read ￥400.0.
        assertTrue(payable(order), payable(order).contains("￥" + (amount(before) - balance)));
    }

    @Test
    public void anHCodeLowersThePayableByItsValue() {
        Accounts.signIn();
        OrderWriteActivity order = open("1002");
        String before = payable(order);
        HCodeActivity code = openFrom(order, R.id.h_code_lay, HCodeActivity.class);
        ((EditText) code.findViewById(R.id.edit_h_password)).setText("HCODE100");
        code.findViewById(R.id.btn_h_code_sub).performClick();
        answer(order, code);

        // The H code's value is shown as a negative double, so 100 appears as -￥100.0.
        assertEquals("-￥100.0", ((TextView) order.findViewById(R.id.h_code_state_tv)).getText().toString());
        assertTrue(payable(order).contains("￥" + (amount(before) - 100)));
    }

    @Test
    public void theInvoiceTitleChosenIsShownOnTheForm() {
        Accounts.signIn();
        OrderWriteActivity order = open("1002");
        InvoiceInfoActivity invoice = openFrom(order, R.id.order_write_invoice_lay, InvoiceInfoActivity.class);
        ((EditText) invoice.findViewById(R.id.ed_invoice_rise)).setText("多德罗测试公司");
        invoice.findViewById(R.id.btn_belectronic_invoice).performClick();
        answer(order, invoice);

        // The shown text joins the electronic-invoice label to the typed title with a dash.
        assertEquals("电子发票—多德罗测试公司", ((TextView) order.findViewById(R.id.order_write_invoice_tv)).getText().toString());
    }

    /** The amount in the payable line "实付款：￥N (免运费)". */
    private static double amount(String payable) {
        // Takes the text between the first ￥ and the first space; for "实付款：￥4799.0 (免运费)" that is
        // 4799.0. A line without that layout fails here instead of returning a number.
        return Double.parseDouble(payable.substring(payable.indexOf('￥') + 1, payable.indexOf(' ')));
    }
}
