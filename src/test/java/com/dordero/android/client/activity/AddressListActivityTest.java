/*
 * Tests the address list with the demo account signed in before each test: open waits for the
 * server's rows, and rowOf and reload find rows by consignee. The tests cover what a row shows and
 * the add button, ticking a row as default, and deleting a row, creating their own rows through
 * AddressEditActivityTest.addAddress first.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.bean.AddrListResult.AddrListData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @Before
    public void signIn() {
        Accounts.signIn();
    }

    /**
     * Waits for at least one row; for an account with no addresses it returns an empty list after
     * ten seconds.
     */
    private AddressListActivity open() {
        AddressListActivity activity = Robolectric.setupActivity(AddressListActivity.class);
        Screens.idleUntil(() -> !activity.addressList.isEmpty());
        return activity;
    }

    /**
     * Index of the first row with this consignee, or -1 when there is none.
     */
    private int rowOf(AddressListActivity activity, String consignee) {
        for (int i = 0; i < activity.addressList.size(); i++) {
            if (activity.addressList.get(i).getConsignee().equals(consignee)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Waits until the consignee's presence matches present, for example until a deleted row is
     * gone.
     */
    private void reload(AddressListActivity activity, String consignee, boolean present) {
        Screens.idleUntil(() -> (rowOf(activity, consignee) >= 0) == present);
    }

    @Test
    public void listsTheAddressesAndAddOpensAnEmptyForm() {
        AddressListActivity activity = open();
        View row = activity.addressAdapter.getView(0, null, null);
        AddrListData first = activity.addressList.get(0);
        assertTrue(Screens.texts(row).contains(first.getConsignee()));
        assertTrue(Screens.texts(row).contains(first.getAddress()));
        // The empty-list placeholder is hidden once there are rows.
        assertEquals(View.GONE, activity.findViewById(R.id.address_null_lay).getVisibility());

        activity.findViewById(R.id.btn_add_address).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressEditActivity.class.getName(), add.getComponent().getClassName());
        // Without an addrId extra the form opens as a new address.
        assertFalse(add.hasExtra("addrId"));
    }

    @Test
    public void tickingARowMakesItTheDefaultAndBackReportsTheChange() {
        AddressEditActivityTest.addAddress("默认候选", "中山路6号");
        AddressListActivity activity = open();
        int row = rowOf(activity, "默认候选");
        // A freshly added address is not the default (0).
        assertEquals(0, activity.addressList.get(row).getIsDefault());

        activity.addressAdapter.getView(row, null, null).findViewById(R.id.item_user_address_checkbox).performClick();
        // The row is looked up again on each poll because the list may be reloaded in a different
        // order.
        Screens.idleUntil(() -> activity.addressList.get(rowOf(activity, "默认候选")).getIsDefault() == 1);
        assertEquals(1, activity.addressList.get(rowOf(activity, "默认候选")).getIsDefault());

        // The header's back button closes the list and reports RESULT_OK once the default has
        // changed.
        activity.findViewById(R.id.iv_profile_header_left).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deletingARowRemovesIt() {
        AddressEditActivityTest.addAddress("待删地址", "解放路9号");
        AddressListActivity activity = open();
        activity.addressAdapter.getView(rowOf(activity, "待删地址"), null, null)
                .findViewById(R.id.orderaddress_delete).performClick();
        // The delete tap sends a request; the row vanishes only after the reloaded list arrives.
        reload(activity, "待删地址", false);
        assertEquals(-1, rowOf(activity, "待删地址"));
    }
}
