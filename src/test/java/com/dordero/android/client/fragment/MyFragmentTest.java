/*
 * Drives the account tab of a freshly started main screen and checks where each of its entries
 * leads. Every test begins in startMain, which empties the queue of started activities. Because of
 * that, each later getNextStartedActivity call returns the intent of the test's own click, and
 * open pops exactly one intent per click. Signed-out tests expect the account entries to lead to
 * LoginActivity, while signed-in tests call Accounts.signIn before the tab opens.
 */
package com.dordero.android.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.AddressListActivity;
import com.dordero.android.client.activity.ChangePasswordActivity;
import com.dordero.android.client.activity.CouponsActivity;
import com.dordero.android.client.activity.LoginActivity;
import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.activity.MyFavoriteActivity;
import com.dordero.android.client.activity.MyGiftCartActivity;
import com.dordero.android.client.activity.MyInfoActivity;
import com.dordero.android.client.activity.MyOrderListActivity;
import com.dordero.android.client.activity.RegistActivity;
import com.dordero.android.client.activity.SalesSriviceActivity;
import com.dordero.android.client.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The My tab of MainActivity: login state and the entries to the account's screens. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private MainActivity main;

    @Before
    public void startMain() {
        main = Robolectric.setupActivity(MainActivity.class);
        // Each call pops one queued intent, and looping until null discards everything the start
        // launched; otherwise open would return that intent instead of the one its click started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the guide of a first start
        }
    }

    private void openMyTab() {
        main.tabHost.setCurrentTab(4);
        // The tab's fragment view is added only after pending main-looper work runs, so
        // findViewById would still return null right after the switch; the wait ends once the
        // order entry exists.
        Screens.idleUntil(() -> main.findViewById(R.id.tv_my_order) != null);
    }

    /** Clicks the view and returns the class name of the screen it started. */
    private String open(int id) {
        main.findViewById(id).performClick();
        // If the click started nothing, getNextStartedActivity returns null and the chained call
        // throws, so the test fails at that click.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loginFromMyTabShowsTheUser() {
        openMyTab();
        assertTrue(main.findViewById(R.id.tv_my_login).isShown());
        main.findViewById(R.id.tv_my_login).performClick();
        // Login is started for a result, so its intent sits in the for-result queue; receiveResult
        // needs that same intent to route the answer back.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        String user = "{\"mid\":1,\"userName\":\"13800000000\",\"nickName\":\"演示用户\",\"avatarImageFileId\":\"\"}";
        // LoginActivity never runs here; receiveResult gives main a RESULT_OK carrying the user
        // JSON under the key result, as a finished login would, and the tab must then show that
        // nickname and hide its login entry.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("result", user));
        assertTrue(Screens.texts(main.findViewById(R.id.tv_user_name)).contains("演示用户"));
        assertFalse(main.findViewById(R.id.tv_my_login).isShown());
    }

    @Test
    public void signedInUserSeesNicknameAndEntriesOpenTheirScreens() {
        // Signing in before the tab opens lets the tab read the user as it is created; the
        // expected nickname matches the one the login test passes by hand.
        Accounts.signIn();
        openMyTab();
        assertTrue(Screens.texts(main.findViewById(R.id.tv_user_name)).contains("演示用户"));
        assertEquals(MyOrderListActivity.class.getName(), open(R.id.tv_my_order));
        assertEquals(SalesSriviceActivity.class.getName(), open(R.id.tv_my_sales));
        assertEquals(CouponsActivity.class.getName(), open(R.id.tv_my_coupons));
        assertEquals(MyGiftCartActivity.class.getName(), open(R.id.tv_my_giftcart));
        assertEquals(MyFavoriteActivity.class.getName(), open(R.id.tv_my_favorite));
        assertEquals(MyInfoActivity.class.getName(), open(R.id.tv_my_info));
        // The address label is compared with its string resource before the click, since open only
        // reports the started screen.
        assertEquals(main.getString(R.string.text_my_address), Screens.texts(main.findViewById(R.id.tv_my_adddress)).get(0));
        assertEquals(AddressListActivity.class.getName(), open(R.id.tv_my_adddress));
        assertEquals(ChangePasswordActivity.class.getName(), open(R.id.tv_my_change_password));
        assertEquals(SettingActivity.class.getName(), open(R.id.iv_setting));
    }

    @Test
    public void withoutLoginAccountEntriesOpenLoginButFavouritesAndRegisterOpen() {
        openMyTab();
        // Signed out, every listed entry, customer service included, must start LoginActivity.
        for (int id : new int[] {R.id.tv_my_order, R.id.tv_my_sales, R.id.tv_my_coupons, R.id.tv_my_giftcart,
                R.id.tv_my_info, R.id.tv_my_adddress, R.id.tv_my_change_password, R.id.tv_my_kfs}) {
            assertEquals(LoginActivity.class.getName(), open(id));
        }
        assertEquals(MyFavoriteActivity.class.getName(), open(R.id.tv_my_favorite));
        assertEquals(RegistActivity.class.getName(), open(R.id.tv_my_regist));
    }

    @Test
    public void signedInCustomerServiceOpensTheChatWindow() {
        Accounts.signIn();
        openMyTab();
        main.findViewById(R.id.tv_my_kfs).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The chat class is matched only by the end of its name, so its package does not matter;
        // on failure the message shows the intent, or null.
        assertTrue(String.valueOf(chat), chat != null && chat.getComponent().getClassName().endsWith("ChatActivity"));
    }
}
