/*
 * Opens the category product list from an intent carrying a category id, waits for its products,
 * and checks there are two with the empty view gone. It then clicks the second row and expects the
 * product page with that row's id. Last, it taps the header's right view to open the filter
 * drawer, settled by the list test's helper.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductListBycategoryActivityTest {

    @Test
    public void theCategoryListsItsProductsARowOpensOneAndFilterOpensTheDrawer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListBycategoryActivity.class)
                .putExtra("category_id", "3");
        ProductListBycategoryActivity activity = Robolectric.buildActivity(ProductListBycategoryActivity.class, intent).setup().get();
        Screens.idleUntil(() -> !activity.products.isEmpty());
        assertEquals(2, activity.products.size());
        assertEquals(View.GONE, activity.noDataView.getVisibility());

        ListView list = activity.productList;
        // The header count plus one targets the second product, matching products.get(1) below.
        // The id argument is 1 as well.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNativeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.products.get(1).getProductId(), started.getStringExtra("productId"));

        // In this screen the header's right view acts as the filter button that opens the end
        // drawer.
        activity.findViewById(R.id.tv_profile_header_right).performClick();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_product_list_menu);
        ProductListActivityTest.settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
    }
}
