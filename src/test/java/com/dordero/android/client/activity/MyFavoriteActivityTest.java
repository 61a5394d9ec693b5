/*
 * Tests the favourites list. open() creates the screen and waits until its adapter exists, which
 * happens only after the list has loaded. A row click opens the product screen with that row's id.
 * A confirmed long press removes a favourite on the server, which the test checks by opening the
 * screen again. A guest is sent to login and the screen finishes.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.bean.FavoriteBean;
import com.dordero.android.client.net.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

    private MyFavoriteActivity open() {
        MyFavoriteActivity activity = Robolectric.setupActivity(MyFavoriteActivity.class);
        Screens.idleUntil(() -> activity.adapter != null);
        return activity;
    }

    @Test
    public void theListShowsTheFavouritesAndARowOpensTheProduct() {
        Accounts.signIn();
        MyFavoriteActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.rlty_favorite_error_container).getVisibility());
        ListView list = activity.refreshListView.getRefreshableView();
        FavoriteBean.Favorite first = activity.favorites.get(0);
        // Row positions include the pull-to-refresh list's header views, so the first favourite
        // sits at getHeaderViewsCount().
        list.performItemClick(null, list.getHeaderViewsCount(), 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNativeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(first.getProductId() + "", started.getStringExtra("productId"));
    }

    @Test
    public void aConfirmedLongPressRemovesTheFavouriteOnTheServer() {
        String mid = Accounts.signIn().getMid() + "";
        boolean[] added = new boolean[1];
        // Adds product 1007 directly through ApiService, with a plain Activity as context, so that
        // the favourite exists before the screen loads. The one-slot array lets the lambda set a
        // flag, because a lambda can only capture effectively final locals.
        new ApiService(Robolectric.setupActivity(android.app.Activity.class), (ok, tag, r) -> added[0] = true, false)
                .addFavorite(mid, "1007");
        Screens.idleUntil(() -> added[0]);
        MyFavoriteActivity activity = open();
        // The favourite that was just added is expected at the top of the list.
        assertEquals("1007", activity.favorites.get(0).getProductId() + "");

        ListView list = activity.refreshListView.getRefreshableView();
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long sent = System.currentTimeMillis();
        // No callback reports the removal, so the test idles until more than 1500 ms have passed
        // on System.currentTimeMillis before reloading.
        Screens.idleUntil(() -> System.currentTimeMillis() - sent > 1500);

        MyFavoriteActivity again = open();
        // Reloads from the server and requires that no remaining favourite is product 1007.
        for (FavoriteBean.Favorite f : again.favorites) {
            assertFalse("1007".equals(f.getProductId() + ""));
        }
    }

    @Test
    public void aGuestIsSentToLogin() {
        MyFavoriteActivity activity = Robolectric.setupActivity(MyFavoriteActivity.class);
        // Without a session the screen finishes during setup and starts login instead.
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
