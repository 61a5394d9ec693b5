/*
 * Covers the address form against the shop server, signing the demo account in before each test.
 * addAddress fills name, mobile and street, opens the region picker, turns the province wheel,
 * confirms, submits and waits until the activity finishes; the list tests reuse it to create rows.
 * The tests check that a saved region's ids match the picker's tables, that editing keeps the
 * address id, and the order in which form errors are reported.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {

    /**
     * Each test needs a stored user, since the address requests go out as the signed-in account.
     */
    @Before
    public void signIn() {
        Accounts.signIn();
    }

    /** Fills the form of a new address, picks the region on the wheels and submits; returns the screen. */
    static AddressEditActivity addAddress(String name, String address) {
        return addAddress(name, address, 1);
    }

    /** The same, turning the province wheel to the given row first (the picker opens on row 1). */
    static AddressEditActivity addAddress(String name, String address, int province) {
        AddressEditActivity activity = Robolectric.setupActivity(AddressEditActivity.class);
        ((EditText) activity.findViewById(R.id.address_add_name)).setText(name);
        ((EditText) activity.findViewById(R.id.address_add_moblie)).setText("13900000001");
        ((EditText) activity.findViewById(R.id.address_add_address)).setText(address);
        // Before a region is picked the field shows only its hint, which is the picker's title.
        assertEquals(activity.getString(R.string.string_dialog_title_adds),
                ((TextView) activity.findViewById(R.id.address_add_region)).getHint().toString());
        activity.findViewById(R.id.address_add_region).performClick();
        // The picker dialog appears asynchronously, hence the wait before turning its wheel.
        Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The wheel is turned before confirming, so the positive button reads the chosen row.
        activity.provinceWheel.setCurrentItem(province);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirmation, such as writing the region text, before
        // submitting.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.address_add_sub).performClick();
        // Finishing marks a completed save; if it never finishes, the wait gives up after ten
        // seconds and the caller's checks fail.
        Screens.idleUntil(activity::isFinishing);
        return activity;
    }

    @Test
    public void aNewAddressWithThePickedRegionIsSaved() {
        AddressEditActivity activity = addAddress("李四新址", "西湖路88号", 0);

        String region = ((TextView) activity.findViewById(R.id.address_add_region)).getText().toString();
        // The region text is province, city and district joined by spaces; with province row 0 it
        // begins with provinceNames[0], a space, cityNames[0][0] and a space.
        assertTrue(region, region.startsWith(activity.provinceNames[0] + " " + activity.cityNames[0][0] + " "));
        assertEquals(activity.provinceIds.get(activity.provinceNames[0]), String.valueOf(activity.provinceId));
        // districtIds is keyed by the three names run together, so the spaces are removed before
        // the lookup.
        assertEquals(activity.districtIds.get(region.replace(" ", "")), String.valueOf(activity.regionId));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressListActivity list = Robolectric.setupActivity(AddressListActivity.class);
        // The list loads asynchronously; waiting for a first row ensures the server has answered.
        Screens.idleUntil(() -> !list.addressList.isEmpty());
        assertTrue(list.addressList.stream().anyMatch(a -> a.getConsignee().equals("李四新址")
                && a.getRegionName().equals(region) && a.getRegionId() == activity.regionId));
    }

    @Test
    public void anEditedAddressKeepsItsIdAndSavesTheNewText() {
        addAddress("王五旧址", "旧街道1号");
        AddressListActivity list = Robolectric.setupActivity(AddressListActivity.class);
        Screens.idleUntil(() -> !list.addressList.isEmpty());
        // Finds the first row with this consignee; if none matched, get would throw past the end
        // of the list.
        int row = 0;
        while (!list.addressList.get(row).getConsignee().equals("王五旧址")) {
            row++;
        }
        // getView with no recycled view builds a fresh row, whose edit button starts the form with
        // the address's extras.
        list.addressAdapter.getView(row, null, null).findViewById(R.id.address_compile).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals("旧街道1号", edit.getStringExtra("address"));

        // Built from the edit intent, so the form is prefilled from its extras.
        AddressEditActivity activity = Robolectric.buildActivity(AddressEditActivity.class, edit).setup().get();
        EditText address = activity.findViewById(R.id.address_add_address);
        assertEquals("旧街道1号", address.getText().toString());
        address.setText("新街道2号");
        activity.findViewById(R.id.address_add_sub).performClick();
        Screens.idleUntil(activity::isFinishing);

        // Clearing first keeps the wait from being satisfied by the stale rows.
        list.addressList.clear();
        list.requestAddressList();
        Screens.idleUntil(() -> !list.addressList.isEmpty());
        // getIntExtra falls back to 0 when addrId is missing.
        assertTrue(list.addressList.stream().anyMatch(a -> a.getId() == edit.getIntExtra("addrId", 0)
                && a.getAddress().equals("新街道2号")));
    }

    /**
     * The checks run in a fixed order: with the address filled but no name, the name error still
     * comes first; a ten-digit mobile starting with 2 is rejected; with a valid mobile the missing
     * region is reported. None of these submits closes the screen.
     */
    @Test
    public void theFormIsCheckedBeforeSaving() {
        AddressEditActivity activity = Robolectric.setupActivity(AddressEditActivity.class);
        activity.findViewById(R.id.address_add_sub).performClick();
        assertEquals(activity.getString(R.string.text_name_input_error_null), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.address_add_address)).setText("长安街1号");
        activity.findViewById(R.id.address_add_sub).performClick();
        assertEquals(activity.getString(R.string.text_name_input_error_null), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.address_add_name)).setText("赵六");
        ((EditText) activity.findViewById(R.id.address_add_moblie)).setText("2390000000");
        activity.findViewById(R.id.address_add_sub).performClick();
        assertEquals(activity.getString(R.string.text_mobile_input_error), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.address_add_moblie)).setText("13900000001");
        activity.findViewById(R.id.address_add_sub).performClick();
        assertEquals(activity.getString(R.string.text_region_input_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
