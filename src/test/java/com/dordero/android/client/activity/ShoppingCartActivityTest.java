package com.dordero.android.client.activity;

import static org.junit.Assert.assertTrue;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.fragment.ShoppingCartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    @Test
    public void theCartScreenHoldsTheCartAndItsBackIconCloses() {
        Accounts.signIn();
        ShoppingCartActivity activity = Robolectric.setupActivity(ShoppingCartActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.cart_detail_frg) instanceof ShoppingCartFragment);
        activity.findViewById(R.id.iv_profile_header_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
