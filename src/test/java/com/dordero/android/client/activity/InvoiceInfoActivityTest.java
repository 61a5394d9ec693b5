/*
 * Tests the invoice screen, which opens on the electronic form or the VAT form according to the
 * "type" extra (0 or 1) and fills the title from the "invoice" extra. The electronic form requires
 * a title and returns type 0 with the title text at once. The VAT form checks its fields,
 * including the account number, submits them to the server and returns type 1 once the server
 * accepts. Opening the VAT form again fills in the saved tax number from the server. The header's
 * right link opens the invoice policy page.
 */
package com.dordero.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvoiceInfoActivityTest {

    @Before
    public void signIn() {
        // Every test runs signed in, so the VAT submission and the reload of saved details belong
        // to the demo account.
        Accounts.signIn();
    }

    /**
     * Builds a fresh screen each call with the given type; the other extras stay fixed.
     */
    private InvoiceInfoActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceInfoActivity.class)
                .putExtra("invoice", "个人").putExtra("categoryName", "冰箱").putExtra("type", type);
        return Robolectric.buildActivity(InvoiceInfoActivity.class, intent).setup().get();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void anElectronicInvoiceReturnsItsTitle() {
        InvoiceInfoActivity activity = open(0);
        assertEquals("个人", ((EditText) activity.findViewById(R.id.ed_invoice_rise)).getText().toString());
        // The electronic tab shows its own fields and one 确定, none of the VAT form.
        assertTrue(activity.findViewById(R.id.btn_belectronic_invoice).isShown());
        // isShown is false when the view or any ancestor is hidden, so this shows the VAT button
        // and its fields are all hidden.
        assertFalse(activity.findViewById(R.id.btn_add_values_invoice).isShown() || activity.findViewById(R.id.edit_tax_number).isShown());
        // An empty title yields the empty-title toast and no result.
        type(activity, R.id.ed_invoice_rise, "");
        activity.findViewById(R.id.btn_belectronic_invoice).performClick();
        assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.ed_invoice_rise, "多德罗测试公司");
        activity.findViewById(R.id.btn_belectronic_invoice).performClick();
        // No wait is needed, because the electronic form sets its result straight from the click.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("invoiceType", -1));
        assertEquals("多德罗测试公司", shadowOf(activity).getResultIntent().getStringExtra("invoicetext"));
    }

    @Test
    public void aVatInvoiceIsCheckedSavedAndFilledInNextTime() {
        InvoiceInfoActivity activity = open(1);
        assertFalse(activity.findViewById(R.id.ed_invoice_rise).isShown() || activity.findViewById(R.id.btn_belectronic_invoice).isShown());
        assertTrue(activity.findViewById(R.id.btn_add_values_invoice).isShown());
        // The zip code field uses its hint resource, confirming that the VAT layout is the one
        // inflated.
        assertEquals(activity.getString(R.string.text_invoice_hint_zip_code),
                ((EditText) activity.findViewById(R.id.edit_zip_code)).getHint().toString());
        type(activity, R.id.edit_invoice_rise, "多德罗增值税公司");
        type(activity, R.id.edit_tax_number, "91110000123456789X");
        type(activity, R.id.edit_register_address, "北京市朝阳区建国路1号");
        type(activity, R.id.edit_open_bank, "测试银行");
        // This number is rejected while the one below, which differs only in its last digit, is
        // accepted, so the check looks at the digits and not only at the length.
        type(activity, R.id.edit_open_account, "4111111111111112");
        type(activity, R.id.edit_open_phone, "13800000000");
        activity.findViewById(R.id.btn_add_values_invoice).performClick();
        assertEquals("请输入正确的开户账号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edit_open_account, "4111111111111111");
        activity.findViewById(R.id.btn_add_values_invoice).performClick();
        // The VAT form finishes only after the server accepts the submission.
        Screens.idleUntil(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("invoiceType", -1));

        // A new screen of the same type loads the saved details asynchronously, so the test waits
        // until the tax number field has text.
        InvoiceInfoActivity again = open(1);
        EditText tax = again.findViewById(R.id.edit_tax_number);
        Screens.idleUntil(() -> tax.getText().length() > 0);
        assertEquals("91110000123456789X", tax.getText().toString());
    }

    @Test
    public void theRulesLinkOpensThePolicyPage() {
        InvoiceInfoActivity activity = open(0);
        activity.findViewById(R.id.tv_profile_header_right).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleRulesActivity.class.getName(), rules.getComponent().getClassName());
        // The policy page is chosen by the end of the URL, so the host part may vary.
        assertEquals(true, rules.getStringExtra("webpage_url").endsWith("invoicepolicy.html"));
    }
}
