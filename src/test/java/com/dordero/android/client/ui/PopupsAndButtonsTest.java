/*
 * Exercises small UI pieces on a plain Activity: DialogHelper's two-button confirm dialog, the
 * SaleMorePopup menu, TimeButton's countdown and DivisionEditText's grouping. Each test reads the
 * outcome from Robolectric's shadows, the view texts or the view state.
 */
package com.dordero.android.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.activity.SearchActivity;
import com.dordero.android.client.activity.ShoppingCartActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopupsAndButtonsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set up activity.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void confirmDialogShowsItsTextAndEachButtonClosesItAndRunsItsAction() {
        List<String> clicked = new ArrayList<>();
        DialogHelper.show(activity, "提示", "确认将这个宝贝删除", "取消", v -> clicked.add("left"), "确定",
                v -> clicked.add("right"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        // Texts come in view order: title, message, then the left and right button labels.
        assertEquals(Arrays.asList("提示", "确认将这个宝贝删除", "取消", "确定"), Screens.texts(content));
        findText(content, "确定").performClick();
        // The button dismisses the dialog as well as running its own listener, and only the right
        // listener ran.
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("right"), clicked);

        // The back key closes it too, running neither action.
        DialogHelper.show(activity, "提示", "确认将这个宝贝删除", "取消", v -> clicked.add("left"), "确定",
                v -> clicked.add("right"));
        Dialog again = ShadowDialog.getLatestDialog();
        again.onBackPressed();
        assertFalse(again.isShowing());
        assertEquals(Arrays.asList("right"), clicked);
    }

    private static View findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches by contained text, so the first view whose text includes the label is returned;
        // get throws if nothing matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void moreMenuOpensSearchCartAndHome() {
        FrameLayout anchor = new FrameLayout(activity);
        // The popup needs an attached view to anchor to, so the frame is made the activity's
        // content.
        activity.setContentView(anchor);
        SaleMorePopup popup = new SaleMorePopup(activity);
        int[] items = {R.id.tv_sales_search, R.id.tv_sales_shopcar, R.id.tv_sales_home};
        Class<?>[] screens = {SearchActivity.class, ShoppingCartActivity.class, MainActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The popup is shown again on each pass because every item click closes it.
            popup.show(anchor);
            assertTrue(popup.window.isShowing());
            popup.window.getContentView().findViewById(items[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own click started.
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertFalse(popup.window.isShowing());
        }
    }

    @Test
    public void captchaButtonCountsDownDisabledThenShowsItsLabelAgain() {
        // Inflated from the screen's layout, so the button carries the label and attributes set
        // there.
        View screen = LayoutInflater.from(activity).inflate(R.layout.activity_get_back_password, null);
        TimeButton button = screen.findViewById(R.id.btn_get_confirm_content);
        // Two seconds gives one step: the text starts at "2", turns to "(1)" while the button is
        // still disabled, then the label returns.
        button.setCountdownMillis(2000);
        button.start();
        assertFalse(button.isEnabled());
        assertEquals("2", button.getText().toString());
        Screens.idleUntil(() -> button.getText().toString().equals("(1)"));
        assertFalse(button.isEnabled());
        Screens.idleUntil(button::isEnabled);
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void cardNumberFieldGroupsWhatIsTypedInFours() {
        DivisionEditText field = new DivisionEditText(activity);
        // Characters are appended one at a time, as typing does, so a dash is inserted after each
        // group of four.
        for (char c : "abcd1234ef".toCharArray()) {
            field.getText().append(c);
        }
        assertEquals("abcd-1234-ef", field.getText().toString());
        // Deleting 9 to 12 removes "-ef", the dash and the last group, and the now-trailing dash
        // is not put back.
        field.getText().delete(9, 12);
        assertEquals("abcd-1234", field.getText().toString());
    }
}
