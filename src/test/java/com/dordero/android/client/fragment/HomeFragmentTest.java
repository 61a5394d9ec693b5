/*
 * Exercises the home tab hosted by MainActivity against the shop server's seed data, on a screen
 * 2000dp tall. Setup waits until the home answer has bound the flash-sale label and the offers
 * adapter. Tests then read HomeFragment's fields directly and click its rows, banners, tiles and
 * header views, checking each started intent through started(). Some tests rebind data by hand: a
 * menu entry replaced without a title, a home answer with one promotion removed fed to the
 * fragment's callback, and a location broadcast whose city is stored with its region ids.
 */
package com.dordero.android.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.CitySelectorActivity;
import com.dordero.android.client.activity.CouponsGetActivity;
import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.activity.ProductDetailActivity;
import com.dordero.android.client.activity.ProductDetailNativeActivity;
import com.dordero.android.client.activity.SearchActivity;
import com.dordero.android.client.adapter.MenuAdapter;
import com.dordero.android.client.bean.LocationInfo;
import com.dordero.android.client.bean.Menu;
import com.dordero.android.client.net.ApiConstants;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.util.JsonUtils;
import com.dordero.android.client.util.LocationHelper;
import com.dordero.android.client.util.PrefsHelper;
import com.dordero.android.client.widgets.pulltorefresh.PullToRefreshBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The Home tab as MainActivity hosts it, against the shop server's seed (3 banners, 3 promotions, 3 offers). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeFragmentTest {

    private MainActivity main;
    private HomeFragment home;

    @Before
    public void openHome() {
        main = Robolectric.setupActivity(MainActivity.class);
        // The home fragment is registered under the tag equal to the home tab's label string.
        home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.text_main_home));
        // The flash-sale label and the offers adapter come from separate answers, so both are
        // awaited before any test runs.
        Screens.idleUntil(() -> "限时抢购".equals(home.flashSaleText.getText().toString()) && home.timeLimitAdapter != null);
        // The first start's guide is consumed here so each test's started() sees only what the
        // test caused.
        shadowOf(main).getNextStartedActivity(); // the guide of a first start
    }

    /**
     * Each call consumes the next started intent and gives null when none was started.
     */
    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the started web screen and loads its page, which must not fail; returns the screen its first link opens. */
    private Intent openFirstLink(Class<? extends HWebViewActivity> screen, Intent intent) throws Exception {
        HWebViewActivity page = Robolectric.buildActivity(screen, intent).setup().get();
        WebView web = page.findViewById(R.id.wv_main);
        // The page's own address is loaded; a hidden error panel shows the load succeeded before
        // its first link is handed to the client.
        String html = Screens.load(web, intent.getStringExtra("webpage_url"), null);
        assertEquals(View.GONE, page.findViewById(R.id.ln_load_error_btn).getVisibility());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Screens.links(html).get(0)));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void showsPromotionsAndTheCountdownTicks() {
        assertEquals("免费试用", home.tryFreeText.getText().toString());
        assertEquals("新品发布", home.newProductText.getText().toString());
        // The first promotion ends a day after the server started: 00 days and some hours left.
        Screens.idleUntil(() -> home.countdownHourText.getText().length() > 0);
        // Hours left are the deadline in seconds times 1000 minus now, divided by 3,600,000 ms per
        // hour and truncated; 20.5 hours left gives 20, shown by %02d as "20", and 5 hours gives
        // "05".
        long hoursLeft = (Long.parseLong(home.promotions.get(0).deadline) * 1000 - System.currentTimeMillis()) / 3600000;
        // The deadline is less than a day away, so the day field stays "00".
        assertEquals("00", home.countdownDayText.getText().toString());
        assertEquals(String.format("%02d", hoursLeft), home.countdownHourText.getText().toString());
        String second = home.countdownSecondText.getText().toString();
        // The seconds text must change after the first value, proving the countdown keeps ticking
        // and is not set only once.
        Screens.idleUntil(() -> !second.equals(home.countdownSecondText.getText().toString()));
        assertTrue(!second.equals(home.countdownSecondText.getText().toString()));
    }

    @Test
    public void firstPageOfOffersShowsAllAndNoMoreData() {
        // All three seed offers fit on the first page, so the no-more-data label shows at once.
        assertEquals(3, home.timeLimitAdapter.getCount());
        assertEquals(View.VISIBLE, home.noMoreDataText.getVisibility());
    }

    @Test
    public void pullDownReloadsHomeAndFirstPage() {
        // Clearing the adapter and text means the wait below can pass only after the refresh has
        // bound them again; PULL_FROM_START makes setRefreshing act as a pull-down.
        home.timeLimitAdapter = null;
        home.flashSaleText.setText("");
        home.scrollRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        home.scrollRefreshView.setRefreshing();
        Screens.idleUntil(() -> home.flashSaleText.length() > 0 && home.timeLimitAdapter != null);
        assertEquals("限时抢购", home.flashSaleText.getText().toString());
        assertEquals(3, home.timeLimitAdapter.getCount());
    }

    @Test
    public void sectionItemsOpenTheirPages() throws Exception {
        Screens.idleUntil(() -> home.everydayRecommendView.getChildCount() > 0 && home.hotShowView.getChildCount() > 0
                && home.menuRecyclerView.getChildCount() > 0 && home.timeLimitGrid.getChildCount() > 0);
        // Drawn at 480x800 the banner and the rows have height, the offers scroll and 顶部 waits for a scroll.
        Screens.layout(main.getWindow().getDecorView(), 480, 800);
        for (View section : new View[] {home.bannerPager.getView(), home.menuRecyclerView, home.everydayRecommendView,
                home.hotShowView}) {
            assertTrue(section.getHeight() > 0);
        }
        // The offers grid's grandparent is the refreshable scroll view, so the offers scroll with
        // the page, and the top button stays hidden until a scroll.
        assertEquals(home.scrollRefreshView.getRefreshableView(), home.timeLimitGrid.getParent().getParent());
        assertFalse(home.topButton.isShown());
        // The first recommended item opens the native detail for 1001; the second offer opens
        // 1003; the first hot item opens its web page for 1002.
        home.everydayRecommendView.getChildAt(0).performClick();
        Intent product = started();
        assertEquals(ProductDetailNativeActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("productId"));
        home.timeLimitGrid.getChildAt(1).performClick();
        assertEquals("1003", started().getStringExtra("productId"));
        home.hotShowView.getChildAt(0).performClick();
        Intent web = started();
        assertEquals(HWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("webpage_url").endsWith("/item/info/1002.html"));
        // Menu entry 1 opens a web screen titled 洗衣机, and the first link on that page opens
        // product 1003.
        home.menuRecyclerView.getChildAt(1).performClick();
        web = started();
        assertEquals(HWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("洗衣机", web.getStringExtra("title"));
        assertEquals("1003", openFirstLink(HWebViewActivity.class, web).getStringExtra("productId"));

        Accounts.signIn();
        // Menu entry 4 is clicked only after signing in and opens CouponsGetActivity.
        home.menuRecyclerView.getChildAt(4).performClick();
        assertEquals(CouponsGetActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aMenuEntryWithoutATitleKeepsNoOldTitleAndOpensItsPage() {
        Screens.idleUntil(() -> home.menuRecyclerView.getChildCount() > 1);
        // Entry 1 is replaced by one with an address but no title, and its existing row is
        // rebound, so the view that showed the old title must now show an empty title rather than
        // a stale one.
        home.menus.set(1, JsonUtils.fromJson("{\"url\":\"/category/2.html\"}", Menu.class));
        View row = home.menuRecyclerView.getChildAt(1);
        home.menuAdapter.bindViewHolder((MenuAdapter.MenuViewHolder) home.menuRecyclerView.getChildViewHolder(row), 1);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_home_menu_title)).getText().toString());
        row.performClick();
        assertEquals(HWebViewActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void promotionTileOpensItsPage() throws Exception {
        main.findViewById(R.id.linear_home_promotions_free_try).performClick();
        Intent intent = started();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("免费试用", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("webpage_url").endsWith("/promotion/try.html"));
        Intent offer = openFirstLink(ProductDetailActivity.class, intent);
        assertEquals(ProductDetailNativeActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("1001", offer.getStringExtra("productId"));
    }

    @Test
    public void anAnswerWithTwoPromotionsStillBindsTheRestAndTheThirdTileOpensNothing() {
        String[] answer = new String[1];
        // The real home answer is fetched and its third promotion removed, then handed to the
        // fragment's callback under HOME_INFO_URL as if the server had sent it.
        new ApiService(main, (ok, tag, result) -> answer[0] = (String) result, false).fetchNewProducts();
        Screens.idleUntil(() -> answer[0] != null);
        JsonObject info = JsonParser.parseString(answer[0]).getAsJsonObject();
        info.getAsJsonObject("data").getAsJsonArray("promotions").remove(2);
        // The hot-show adapter is cleared first, so seeing it again proves the rest of the answer
        // still binds after a short promotion list.
        home.hotShowAdapter = null;
        home.homeDataCallback.onResult(true, ApiConstants.HOME_INFO_URL, info.toString());
        assertEquals("免费试用", home.tryFreeText.getText().toString());
        assertNotNull(home.hotShowAdapter);
        // The tile that has no promotion left starts nothing, so started() returns null.
        main.findViewById(R.id.relative_home_promotions_new_product).performClick();
        assertNull(started());
    }

    @Test
    public void bannerOpensItsPageInTheWebScreen() throws Exception {
        ViewGroup pager = home.bannerPager.getViewPager();
        // The banner pages exist only once the pager has bound them.
        Screens.idleUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent intent = started();
        assertEquals(HWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("冰箱节", intent.getStringExtra("title"));
        assertTrue(intent.getStringExtra("webpage_url").endsWith("/item/info/1001.html"));
        HWebViewActivity page = Robolectric.buildActivity(HWebViewActivity.class, intent).setup().get();
        Screens.load(page.findViewById(R.id.wv_main), intent.getStringExtra("webpage_url"), null);
        assertEquals(View.GONE, page.findViewById(R.id.ln_load_error_btn).getVisibility());
    }

    @Test
    public void pickedCityIsShownWithItsSuffix() {
        main.findViewById(R.id.tv_select_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CitySelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // A result with code 12001 and city 杭州 is handed back; the header shows it with 市
        // appended, giving 杭州市.
        shadowOf(main).receiveResult(pick.intent, 12001, new Intent().putExtra("city_name", "杭州"));
        assertEquals("杭州市", Screens.texts(main.findViewById(R.id.tv_select_location)).get(0));
    }

    @Test
    public void locatedCityIsShownAndItsRegionIdsAreStored() {
        // The located city already ends in 市 and is shown as-is; finally resets both static fields
        // to "" so later tests do not see this location.
        LocationInfo.setCity("上海市");
        LocationInfo.setDistrict("徐汇区");
        try {
            main.sendBroadcast(new Intent(LocationHelper.ACTION_LOCATION_SUCCESS));
            PrefsHelper prefs = new PrefsHelper(main);
            // The outcome is read only after the district name is stored; the city, province and
            // district ids must then match the expected values.
            Screens.idleUntil(() -> "徐汇区".equals(prefs.get("district_name", "")));
            assertEquals("上海市", Screens.texts(main.findViewById(R.id.tv_select_location)).get(0));
            assertEquals("上海市", prefs.get("city_name", ""));
            assertEquals(310100, prefs.get("city_id", 0));
            assertEquals(310000, prefs.get("province_id", 0));
            assertEquals(310104, prefs.get("district_id", 0));
        } finally {
            LocationInfo.setCity("");
            LocationInfo.setDistrict("");
        }
    }

    @Test
    public void searchBoxOpensSearch() {
        // A click on the search box opens SearchActivity instead of taking input in place.
        main.findViewById(R.id.et_search_product_keyword).performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void scanResultIsShownAsToast() {
        main.findViewById(R.id.tv_scan_qr_code).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner's result text is shown unchanged as the toast.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "http://qr/1001"));
        assertEquals("http://qr/1001", ShadowToast.getTextOfLatestToast());
    }
}
