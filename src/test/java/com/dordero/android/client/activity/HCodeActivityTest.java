/*
 * Tests the H code entry screen, which is opened with a product list and a region id in its
 * intent. submit types a code and presses the submit button. A known code finishes the screen with
 * RESULT_OK and returns the code with its value. An empty code is refused before any request, and
 * an unknown code is refused by the server, and the screen stays open.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.bean.PageInfoResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HCodeActivityTest {

    private HCodeActivity activity;

    /** Opens the screen as the order form does, for one fridge (over the code's minimum amount) sent to Chaoyang. */
    @Before
    public void open() {
        Accounts.signIn();
        // Gson builds the list from JSON holding product 1001 with quantity 1; the TypeToken keeps
        // the ArrayList element type, and the Serializable cast picks that putExtra overload.
        ArrayList<PageInfoResult.ProductList> lines = new Gson().fromJson("[{\"productId\":\"1001\",\"number\":1}]",
                new TypeToken<ArrayList<PageInfoResult.ProductList>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HCodeActivity.class)
                .putExtra("productList", (Serializable) lines).putExtra("regionId", 110105);
        activity = Robolectric.buildActivity(HCodeActivity.class, intent).setup().get();
    }

    private void submit(String code) {
        ((EditText) activity.findViewById(R.id.edit_h_password)).setText(code);
        activity.findViewById(R.id.btn_h_code_sub).performClick();
    }

    @Test
    public void aValidCodeIsReturnedWithItsValue() {
        submit("HCODE100");
        // The screen finishes only after the server confirms the code.
        Screens.idleUntil(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("HCODE100", result.getStringExtra("couponCode"));
        // couponValue is read through its string form, so an Integer 100 and a Double 100.0 both
        // pass.
        assertEquals(100, (int) Double.parseDouble(String.valueOf(result.getExtras().get("couponValue"))));
    }

    @Test
    public void anEmptyOrUnknownCodeIsToldAndTheScreenStays() {
        submit("");
        // No wait is needed here because the empty check runs straight on the click.
        assertEquals("H 码不能为空", ShadowToast.getTextOfLatestToast());
        submit("NOSUCH");
        // The first toast came from the empty check, so a second one means the server's reply
        // arrived.
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("优惠码不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
