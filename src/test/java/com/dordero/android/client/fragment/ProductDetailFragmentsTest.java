/*
 * Opens the product detail screen for product 1001 and follows its tabs, and its comment summary,
 * into the evaluation screen. Each test builds its own activity from a copy of PRODUCT and clicks
 * a bar tab. It then polls with Screens.idleUntil until the loaded content appears, and asserts on
 * the texts that Screens.texts gathers under a view id. The evaluation screen is built from the
 * intent the detail screen recorded, because Robolectric records started intents but does not
 * launch them.
 */
package com.dordero.android.client.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.EvaluateActivity;
import com.dordero.android.client.activity.ProductDetailNativeActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tabs of the product detail (pictures, attributes) and of its evaluations, for product 1001 of the seed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProductDetailFragmentsTest {

    /**
     * Both tests only copy this intent, so no activity changes the extras the other test sees.
     */
    private static final Intent PRODUCT = new Intent().putExtra("productId", "1001");

    private static List<String> shown(Activity activity, int id) {
        return Screens.texts(activity.findViewById(id));
    }

    @Test
    public void detailTabsShowThePicturesThenTheAttributes() {
        ProductDetailNativeActivity detail = Robolectric.buildActivity(ProductDetailNativeActivity.class,
                new Intent(PRODUCT)).setup().get();
        detail.findViewById(R.id.product_detail_bar_tv1).performClick();
        // Pictures are added after the click; waiting for exactly two children keeps the count
        // assertion from reading a half-filled container.
        Screens.idleUntil(() -> detail.findViewById(R.id.fragment_productimg_lay) != null
                && ((ViewGroup) detail.findViewById(R.id.fragment_productimg_lay)).getChildCount() == 2);
        ViewGroup pictures = detail.findViewById(R.id.fragment_productimg_lay);
        assertEquals(2, pictures.getChildCount());
        // Widths stay 0 until the decor view is measured and laid out at 480 by 800, so the width
        // checks below need this step.
        Screens.layout(detail.getWindow().getDecorView(), 480, 800);
        // The pictures stack, each as wide as the page.
        assertTrue(pictures.getWidth() > 0);
        assertEquals(pictures.getWidth(), pictures.getChildAt(1).getWidth());
        detail.findViewById(R.id.product_detail_bar_tv2).performClick();
        // The attributes list fills asynchronously; seeing one attribute text proves the data
        // arrived before another is asserted.
        Screens.idleUntil(() -> detail.findViewById(R.id.listview_productattrs_list) != null
                && shown(detail, R.id.listview_productattrs_list).contains("471升"));
        assertTrue(shown(detail, R.id.listview_productattrs_list).contains("风冷无霜"));
    }

    @Test
    public void theCommentSummaryOpensTheEvaluationsWhoseTabsFilterByStars() {
        ProductDetailNativeActivity detail = Robolectric.buildActivity(ProductDetailNativeActivity.class,
                new Intent(PRODUCT)).setup().get();
        detail.findViewById(R.id.product_detail_comment_layout).performClick();
        // The summary click only records the EvaluateActivity intent; building the activity from
        // it keeps the extras the detail screen set.
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        Screens.idleUntil(() -> shown(evaluate, R.id.product_evaluate_frg).contains("外观一般。"));
        assertTrue(shown(evaluate, R.id.product_evaluate_frg).contains("制冷很快，声音小。"));
        // Only the one comment with a reply shows the shop's reply.
        assertEquals(1, Collections.frequency(shown(evaluate, R.id.product_evaluate_frg), "商家回复："));

        evaluate.findViewById(R.id.product_evaluate_bar_tv2).performClick();
        // Each tab wait also requires the previous tab's comment to be gone, so the old list still
        // on screen cannot satisfy it before the reload.
        Screens.idleUntil(() -> shown(evaluate, R.id.product_evaluate_frg).contains("容量大，送货快。")
                && !shown(evaluate, R.id.product_evaluate_frg).contains("外观一般。"));
        assertFalse(shown(evaluate, R.id.product_evaluate_frg).contains("外观一般。"));

        evaluate.findViewById(R.id.product_evaluate_bar_tv3).performClick();
        Screens.idleUntil(() -> shown(evaluate, R.id.product_evaluate_frg).contains("外观一般。"));
        assertFalse(shown(evaluate, R.id.product_evaluate_frg).contains("容量大，送货快。"));

        evaluate.findViewById(R.id.product_evaluate_bar_tv4).performClick();
        Screens.idleUntil(() -> !shown(evaluate, R.id.product_evaluate_frg).contains("外观一般。"));
        assertFalse(shown(evaluate, R.id.product_evaluate_frg).contains("外观一般。"));
    }
}
