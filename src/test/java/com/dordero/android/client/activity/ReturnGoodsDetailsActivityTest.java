/*
 * Follows one after-sales return across five screens, each built from the intent the one before it
 * started. The return form shows a name from the order and a quantity counter. It refuses to
 * submit without a description, then without a reason, and once a reason is picked from its dialog
 * it files the return and opens the success screen. From there, the progress list must end with
 * this return's reason and count. Its details screen shows the waiting state and copies the repair
 * number to the clipboard.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsDetailsActivityTest {

    @Test
    public void aDescribedReturnWithAReasonIsFiledAndItsProgressAndDetailsShowIt() {
        // One flow: one of the washer line's two units is returned, once per server run.
        SalesSriviceActivity sales = SalesSriviceActivityTest.applyFor("202611200001-2");
        ReturnGoodsDetailsActivity activity = Robolectric.buildActivity(ReturnGoodsDetailsActivity.class,
                shadowOf(sales).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(activity.getWindow().getDecorView()).contains("张三"));
        TextView counter = activity.findViewById(R.id.tv_num);
        assertEquals("1", counter.getText().toString());
        // Two taps on add leave the counter at 2, not 3, and one reduce brings it back to 1, the
        // count the progress list must report later.
        activity.findViewById(R.id.tv_add).performClick();
        activity.findViewById(R.id.tv_add).performClick();
        assertEquals("2", counter.getText().toString());
        activity.findViewById(R.id.tv_reduce).performClick();
        assertEquals("1", counter.getText().toString());

        // The checks run in order: the empty description is reported first, and only once text is
        // set does the missing reason become the toast.
        activity.findViewById(R.id.service_add_submit).performClick();
        assertEquals(activity.getString(R.string.text_sales_description_null), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.sale_problem_description)).setText("无法脱水");
        activity.findViewById(R.id.service_add_submit).performClick();
        assertEquals(activity.getString(R.string.text_selector_why_th), ShadowToast.getTextOfLatestToast());

        // The layout gives the reason row a height, which the next assertion needs before the row
        // is clicked.
        Screens.layout(activity.getWindow().getDecorView(), 480, 800);
        assertTrue(activity.findViewById(R.id.selector_why_layout).getHeight() > 0);
        assertEquals(activity.getString(R.string.text_selector_why_th),
                ((TextView) activity.findViewById(R.id.selector_why)).getHint().toString());
        activity.findViewById(R.id.selector_why_layout).performClick();
        // OK in the reason dialog confirms its current choice. The chosen text is then read back
        // from the field rather than assumed.
        ShadowDialog.getLatestDialog().findViewById(R.id.why_ok).performClick();
        String reason = ((TextView) activity.findViewById(R.id.selector_why)).getText().toString();
        activity.findViewById(R.id.service_add_submit).performClick();
        // Filing is asynchronous. Peek waits without consuming the intent, which the next line
        // takes.
        Screens.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        SalesApplySucceeActivity done = Robolectric.buildActivity(SalesApplySucceeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        done.findViewById(R.id.query_progress).performClick();
        SalesProgressQueryActivity progress = Robolectric.buildActivity(SalesProgressQueryActivity.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        Screens.idleUntil(() -> !progress.dataList.isEmpty());
        // The new return is expected at the end of the list, so size minus one is used both for
        // the checks and for the row click.
        int last = progress.dataList.size() - 1;
        assertEquals(reason, progress.dataList.get(last).getRepairsInfo().getReason());
        assertEquals(1, progress.dataList.get(last).getCount());

        ListView list = progress.refreshListView.getRefreshableView();
        // Adding the header count to the position reaches that same last entry in the list view.
        list.performItemClick(null, list.getHeaderViewsCount() + last, last);
        SalesProressDetailsActivity details = Robolectric.buildActivity(SalesProressDetailsActivity.class,
                shadowOf(progress).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, details.findViewById(R.id.wait_layout).getVisibility());
        details.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly that entry's repair number, and a success toast confirms
        // the copy.
        assertEquals(progress.dataList.get(last).getRepairSn(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(details.getString(R.string.text_copy_success), ShadowToast.getTextOfLatestToast());
    }
}
