/*
 * Exercises the filter drawer of the search list and of a category list, and the picker fragments
 * swapped into the frag_shaixuan container. Setup waits until the search list shows FRIDGE, then
 * opens the drawer. Each test taps a filter row, lets pickIn wait for the expected picker to list
 * enough choices and taps one. It then waits for top() to be SelectMainFragment again before
 * reading labels. Confirm, clear and cancel are reached by text through clickTextIn, which
 * searches only the drawer. Product names come from ShoppingCartFragmentTest, so both tests agree
 * on the same seed data.
 */
package com.dordero.android.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.ProductListActivity;
import com.dordero.android.client.activity.ProductListBycategoryActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The filter panel in ProductListActivity's drawer and the pickers it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SelectMainFragmentTest {

    private ProductListActivity list;

    @Before
    public void openFilter() {
        // With an empty search key the list shows FRIDGE; waiting for it means the list is loaded,
        // so the later reload in the confirm test shows as FRIDGE disappearing.
        list = Robolectric.buildActivity(ProductListActivity.class,
                new Intent().putExtra("searchKey", "")).setup().get();
        Screens.idleUntil(() -> Screens.texts(list.getWindow().getDecorView()).contains(ShoppingCartFragmentTest.FRIDGE));
        list.findViewById(R.id.relative_shaixuan).performClick(); // opens the drawer holding the panel
    }

    private String label(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    /** Waits for the picker on top of the panel to list its choices and taps the one at position. */
    private void pick(Class<? extends Fragment> picker, int position) {
        pickIn(list, picker, position);
    }

    private static void pickIn(android.support.v4.app.FragmentActivity host, Class<? extends Fragment> picker, int position) {
        // A one-element array lets the lambda hand out the fragment it found, since a lambda
        // cannot assign a local variable.
        Fragment[] shown = new Fragment[1];
        Screens.idleUntil(() -> {
            shown[0] = host.getSupportFragmentManager().findFragmentById(R.id.frag_shaixuan);
            // All three checks matter: the container may still hold the panel, the picker's view
            // may not exist yet, and its list may be short; requiring more than position rows
            // makes the tap land on a real choice.
            return picker.isInstance(shown[0]) && shown[0].getView() != null
                    && ((ListView) shown[0].getView().findViewById(R.id.listview_content_list)).getCount() > position;
        });
        ListView choices = shown[0].getView().findViewById(R.id.listview_content_list);
        // The position is passed as both position and row id, with no row view.
        choices.performItemClick(null, position, position);
    }

    private Fragment top() {
        // Pickers replace the panel in this container and the panel returns after a pick or
        // cancel, so waiting for SelectMainFragment here means the picker has closed.
        return list.getSupportFragmentManager().findFragmentById(R.id.frag_shaixuan);
    }

    @Test
    public void provinceThenCityPickSetsTheSendToLabel() {
        list.findViewById(R.id.frag_product_relative_send_to).performClick();
        // Province row 2 and then its first city must give the label 上海市上海市.
        pick(ProvinceSelectFragment.class, 2);
        pick(CitySelectFragment.class, 0);
        Screens.idleUntil(() -> top() instanceof SelectMainFragment);
        assertEquals("上海市上海市", label(R.id.tv_frag_product_select_city));
    }

    @Test
    public void stockAndBrandPicksSetTheirLabels() {
        list.findViewById(R.id.frag_product_relative_status).performClick();
        pick(StockStatusFragment.class, 1);
        Screens.idleUntil(() -> top() instanceof SelectMainFragment);
        assertEquals("显示有货", label(R.id.tv_frag_product_status));
        list.findViewById(R.id.frag_product_relative_brander).performClick();
        // Brand row 1 yields 清源; the confirm test below picks the same row.
        pick(BrandSelectFragment.class, 1);
        Screens.idleUntil(() -> top() instanceof SelectMainFragment);
        assertEquals("清源", label(R.id.tv_frag_product_brander));
    }

    @Test
    public void confirmReloadsTheListWithTheFilterAndKeepsTheListScreen() {
        list.findViewById(R.id.frag_product_relative_brander).performClick();
        pick(BrandSelectFragment.class, 1);
        Screens.idleUntil(() -> top() instanceof SelectMainFragment);
        // The confirm button is found by its text, so it must be present in the restored panel
        // before clickText runs.
        Screens.idleUntil(() -> Screens.texts(list.findViewById(R.id.frag_shaixuan)).contains("确定"));
        clickText("确定");
        // FRIDGE vanishing marks the reload under the brand filter; afterwards the washer must be
        // shown and the fridge gone.
        Screens.idleUntil(() -> !Screens.texts(list.getWindow().getDecorView()).contains(ShoppingCartFragmentTest.FRIDGE));
        List<String> shown = Screens.texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(ShoppingCartFragmentTest.WASHER));
        assertFalse(shown.contains(ShoppingCartFragmentTest.FRIDGE));
        assertFalse(list.isFinishing());
    }

    @Test
    public void clearRestoresTheDefaultsAndCancelKeepsTheList() {
        list.findViewById(R.id.frag_product_relative_status).performClick();
        pick(StockStatusFragment.class, 1);
        Screens.idleUntil(() -> top() instanceof SelectMainFragment);
        // Clear acts with no wait: status and brand return at once to their defaults, while the
        // city label has no fixed default, so only non-empty text is required.
        list.findViewById(R.id.frag_product_tv_clear_all).performClick();
        assertEquals("显示全部", label(R.id.tv_frag_product_status));
        assertEquals("全部品牌", label(R.id.tv_frag_product_brander));
        assertTrue(label(R.id.tv_frag_product_select_city).length() > 0);
        clickText("取消");
        assertFalse(list.isFinishing());
    }

    @Test
    public void pickerCancelIconClosesThePickerWithoutAChoice() {
        list.findViewById(R.id.frag_product_relative_status).performClick();
        Screens.idleUntil(() -> top() instanceof StockStatusFragment && top().getView() != null);
        // The cancel icon belongs to the picker's own view, so it is found through top() rather
        // than the activity.
        top().getView().findViewById(R.id.im_frag_title_cancel).performClick();
        Screens.idleUntil(() -> top() instanceof SelectMainFragment);
        assertEquals("显示全部", label(R.id.tv_frag_product_status));
    }

    @Test
    public void categoryFilterOffersAttributesAndPriceAndNarrowsTheList() {
        ProductListBycategoryActivity fridges = openFridgeFilter();
        ListView attributes = fridges.findViewById(R.id.search_list_view);
        fridges.findViewById(R.id.frag_product_relative_price_interval).performClick();
        // Price row 2 must appear as the range 1001 ~ 2000.
        pickIn(fridges, PriceIntervalFragment.class, 2);
        Screens.idleUntil(() -> Screens.texts(fridges.findViewById(R.id.tv_frag_product_price_interval)).contains("1001 ~ 2000"));
        assertTrue(Screens.texts(fridges.findViewById(R.id.tv_frag_product_price_interval)).contains("1001 ~ 2000"));

        // Row 1 of the attribute list opens SearchFilterOptionFragment for that attribute; the
        // chosen option 三门 then shows on that row.
        attributes.performItemClick(attributes.getChildAt(1), 1, 1);
        pickIn(fridges, SearchFilterOptionFragment.class, 1);
        Screens.idleUntil(() -> Screens.texts(attributes).contains("三门"));
        clickTextIn(fridges, "确定");
        // FRIDGE vanishing marks the reload under both filters, after which the three-door model
        // must be listed.
        Screens.idleUntil(() -> !Screens.texts(fridges.findViewById(R.id.rv_product_list)).contains(ShoppingCartFragmentTest.FRIDGE));
        assertTrue(Screens.texts(fridges.findViewById(R.id.rv_product_list)).contains("多德罗 BCD-216 三门冰箱"));
        assertFalse(Screens.texts(fridges.findViewById(R.id.rv_product_list)).contains(ShoppingCartFragmentTest.FRIDGE));
    }

    @Test
    public void aSecondOptionOfTheSameAttributeReplacesTheFirst() {
        ProductListBycategoryActivity fridges = openFridgeFilter();
        ListView attributes = fridges.findViewById(R.id.search_list_view);
        // Option 0 (对开门) and then option 1 (三门) of the same attribute must leave the list as it is
        // for 三门 alone, the second pick replacing the first.
        attributes.performItemClick(attributes.getChildAt(1), 1, 1);
        pickIn(fridges, SearchFilterOptionFragment.class, 0);
        Screens.idleUntil(() -> Screens.texts(attributes).contains("对开门"));
        attributes.performItemClick(attributes.getChildAt(1), 1, 1);
        pickIn(fridges, SearchFilterOptionFragment.class, 1);
        Screens.idleUntil(() -> Screens.texts(attributes).contains("三门"));
        clickTextIn(fridges, "确定");
        Screens.idleUntil(() -> !Screens.texts(fridges.findViewById(R.id.rv_product_list)).contains(ShoppingCartFragmentTest.FRIDGE));
        assertTrue(Screens.texts(fridges.findViewById(R.id.rv_product_list)).contains("多德罗 BCD-216 三门冰箱"));
    }

    /** The fridge category's list with its filter open, once the filter offers the attributes. */
    private static ProductListBycategoryActivity openFridgeFilter() {
        // Category 1 lists FRIDGE; the header button opens the filter, and 门款 appearing shows that
        // the category's attributes have loaded.
        ProductListBycategoryActivity fridges = Robolectric.buildActivity(ProductListBycategoryActivity.class,
                new Intent().putExtra("category_id", "1")).setup().get();
        Screens.idleUntil(() -> Screens.texts(fridges.findViewById(R.id.rv_product_list)).contains(ShoppingCartFragmentTest.FRIDGE));
        fridges.findViewById(R.id.tv_profile_header_right).performClick();
        ListView attributes = fridges.findViewById(R.id.search_list_view);
        Screens.idleUntil(() -> Screens.texts(attributes).contains("门款"));
        return fridges;
    }

    private void clickText(String text) {
        clickTextIn(list, text);
    }

    private static void clickTextIn(android.app.Activity host, String text) {
        // Only touchable views inside frag_shaixuan are searched, and the first exact match is
        // clicked; no match throws an AssertionError naming the text.
        for (android.view.View v : host.findViewById(R.id.frag_shaixuan).getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }
}
