/*
 * Lets the user either pick an electronic invoice, whose title goes back to the caller as an
 * activity result, or fill in a VAT invoice form that is checked and sent to the server with the
 * stored token. onCreate finds the views and registers this activity as their click listener, so
 * clicks are handled by view id in onClick. initData then reads the intent extras "invoice",
 * "categoryName" and "type" to choose the starting tab. updateTabs restyles the two tab buttons,
 * and showElectronicForm or showAddValuesForm swaps the visible section. ApiService calls report
 * to an InvoiceInfoNetListener, and fillInvoiceData copies a returned AddInvoiceResult.DataBean
 * into the VAT fields.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.AddInvoiceResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.CommonUtils;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class InvoiceInfoActivity extends BaseActivity {

    /**
     * Empty until initData reads it from the stored user; it is then sent with both
     * updateInvoiceType and saveInvoice.
     */
    private String token = "";
    private UserModel user;
    /**
     * Assigned only when the VAT submit button is pressed, from the trimmed title field.
     */
    String invoiceTitle;
    Context context;
    /**
     * Reassigned at the end of initData, so the instance that onClick uses is always the last one
     * created there.
     */
    private ApiService apiClient;

    private String invoiceText = "";
    private Button electronicInvoiceTab;
    private Button addValuesInvoiceTab;
    private Button confirmElectronicButton;
    private Button confirmAddValuesButton;
    private LinearLayout invoiceRiseLayout;
    private LinearLayout invoiceContentLayout;
    private LinearLayout mailAddressLay;
    private LinearLayout addressInfoLay;
    private EditText invoiceRiseEdit;
    private EditText editInvoiceRise, editTaxNumber, editRegisterAddress, editOpenBank;
    private EditText editOpenAccount, editOpenPhone, editMailAddress, editZipCode, editPhone, editRecipientsName;
    private TextView invoiceContent, editInvoiceContent, addInvoicePrompt;
    private View firstDivider, secondDivider;
    private ScrollView addInvoiceScroll;
    private String categoryName = "";
    private ImageView mailAddressImage;
    /**
     * Starts true; while true the address details are hidden and the next click on
     * mail_address_lay shows them, then the flag flips.
     */
    private boolean addressExpanded = true;
    /**
     * Read from the intent extra "type", default 0; 1 opens the VAT tab and any other value opens
     * the electronic tab.
     */
    private int requestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_info);
        // Must be set before initData, because UserSession and ApiService are both built from it.
        context = this;
        initViews();
        initData();

    }

    /**
     * 初始化布局
     */
    private void initViews() {
        electronicInvoiceTab = (Button) findViewById(R.id.bt_electronic_invoice);
        addValuesInvoiceTab = (Button) findViewById(R.id.bt_add_values_invoice);

        confirmElectronicButton = (Button) findViewById(R.id.btn_belectronic_invoice);
        confirmAddValuesButton = (Button) findViewById(R.id.btn_add_values_invoice);

        invoiceRiseLayout = (LinearLayout) findViewById(R.id.invoice_rise_lay);
        invoiceContentLayout = (LinearLayout) findViewById(R.id.invoice_content_lay);

        mailAddressLay = (LinearLayout) findViewById(R.id.mail_address_lay);
        addressInfoLay = (LinearLayout) findViewById(R.id.invoice_address_info_lay);

        invoiceRiseEdit = (EditText) findViewById(R.id.ed_invoice_rise);
        invoiceContent = (TextView) findViewById(R.id.invoice_content);

        addInvoiceScroll = (ScrollView) findViewById(R.id.add_invoice_scroll);
        addInvoicePrompt = (TextView) findViewById(R.id.add_invoice_prompt);
        editInvoiceRise = (EditText) findViewById(R.id.edit_invoice_rise);
        editTaxNumber = (EditText) findViewById(R.id.edit_tax_number);
        editRegisterAddress = (EditText) findViewById(R.id.edit_register_address);
        editOpenBank = (EditText) findViewById(R.id.edit_open_bank);
        editOpenAccount = (EditText) findViewById(R.id.edit_open_account);
        editOpenPhone = (EditText) findViewById(R.id.edit_open_phone);
        editInvoiceContent = (TextView) findViewById(R.id.edit_invoice_content);
        editRecipientsName = (EditText) findViewById(R.id.edit_recipients_name);
        editMailAddress = (EditText) findViewById(R.id.edit_mail_address);
        mailAddressImage = (ImageView) findViewById(R.id.mail_address_img);
        editZipCode = (EditText) findViewById(R.id.edit_zip_code);
        editPhone = (EditText) findViewById(R.id.edit_phone);

        firstDivider = findViewById(R.id.view_01);
        secondDivider = findViewById(R.id.view_02);

        // Both tabs, both confirm buttons and the address row share this activity as listener;
        // onClick tells them apart by view id.
        electronicInvoiceTab.setOnClickListener(this);
        addValuesInvoiceTab.setOnClickListener(this);

        confirmElectronicButton.setOnClickListener(this);
        confirmAddValuesButton.setOnClickListener(this);

        mailAddressLay.setOnClickListener(this);
    }

    private void initData() {
        ProfileHeader header = getProfileHeader();
        header.showDefaultBackButton();

        header.setRightTextRes(R.string.text_invoice_rules, new InvoiceInfoRulesClickListener(this));

        invoiceText = getIntent().getStringExtra("invoice");
        categoryName = getIntent().getStringExtra("categoryName");
        requestType = getIntent().getIntExtra("type", 0);

        // The token is loaded first, because the VAT branch below sends it.
        UserSession session = new UserSession(context);
        user = session.loadUser();
        token = user.getToken();
        // With type 1, the server is told invoice type 1 right away, the same call a click on the
        // VAT tab makes.
        if (requestType == 1) {

            apiClient = new ApiService(context, responseListener, true);
            apiClient.updateInvoiceType(token, 1);

            updateTabs(addValuesInvoiceTab);
            showAddValuesForm();
        } else {
            updateTabs(electronicInvoiceTab);
            showElectronicForm();

            addInvoiceScroll.setVisibility(View.GONE);
            addInvoicePrompt.setVisibility(View.GONE);
        }

        invoiceRiseEdit.setText(invoiceText);
        // Puts the cursor after the prefilled title so typing appends to it.
        moveCursorToEnd(invoiceRiseEdit);
        invoiceContent.setText(categoryName);

        // The category name fills the content field of both forms.
        editInvoiceContent.setText(categoryName);

        // Replaces any instance made in the VAT branch above; both use the same responseListener.
        apiClient = new ApiService(context, responseListener, true);
    }

    /**
     * Resets both tabs to the unchecked look and then gives only the passed button the selected
     * background and blue text, so the result is the same whichever tab was selected before.
     */
    private void updateTabs(Button tab) {
        addValuesInvoiceTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_invoice_uncheck));
        addValuesInvoiceTab.setTextColor(getResources().getColor(
                R.color.text_color_time_limit_privilege_details));

        electronicInvoiceTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_invoice_uncheck));
        electronicInvoiceTab.setTextColor(getResources().getColor(
                R.color.text_color_time_limit_privilege_details));

        tab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_invoice_selector));
        tab.setTextColor(getResources().getColor(R.color.xn_text_blue));
    }

    /**
     * Besides hiding the electronic section, this removes the electronic confirm button's
     * listener; showElectronicForm puts it back.
     */
    private void showAddValuesForm() {
        invoiceRiseLayout.setVisibility(View.GONE);
        invoiceContentLayout.setVisibility(View.GONE);
        firstDivider.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        confirmElectronicButton.setVisibility(View.GONE);
        confirmElectronicButton.setOnClickListener(null);

        addInvoiceScroll.setVisibility(View.VISIBLE);
        addInvoicePrompt.setVisibility(View.VISIBLE);
    }

    private void showElectronicForm() {
        addInvoiceScroll.setVisibility(View.GONE);
        addInvoicePrompt.setVisibility(View.GONE);

        invoiceRiseLayout.setVisibility(View.VISIBLE);
        invoiceContentLayout.setVisibility(View.VISIBLE);
        firstDivider.setVisibility(View.VISIBLE);
        secondDivider.setVisibility(View.VISIBLE);
        confirmElectronicButton.setVisibility(View.VISIBLE);
        confirmElectronicButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // BaseActivity's own click handling runs for every click before the switch below.
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            // 切换到电子发票
            case R.id.bt_electronic_invoice:
                updateTabs(electronicInvoiceTab);
                showElectronicForm();

                break;

            // 点击显示表单
            case R.id.bt_add_values_invoice:
                // Each click on the VAT tab sends updateInvoiceType(token, 1) again before the
                // form is switched.
                apiClient.updateInvoiceType(token, 1);

                updateTabs(addValuesInvoiceTab);
                showAddValuesForm();
                break;
            // 确定发票抬头 电子发票
            case R.id.btn_belectronic_invoice:
                // The title is trimmed, so a title of only spaces counts as empty and shows the
                // toast.
                String invoiceRise = invoiceRiseEdit.getText().toString().trim();
                if (TextUtils.isEmpty(invoiceRise)) {
                    ToastUtil.showToast(context, "发票抬头不能为空");
                } else {
                    // The caller receives invoiceType 0 and the title under the key "invoicetext"
                    // with a lowercase t.
                    intent.putExtra("invoiceType", 0);
                    intent.putExtra("invoicetext", invoiceRise);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.mail_address_lay:
                // Toggles the address details; e.g. the first click shows them with the down arrow
                // and a second click hides them with the up arrow.
                if(addressExpanded){
                    addressExpanded = false;
                    addressInfoLay.setVisibility(View.VISIBLE);
                    mailAddressImage.setImageResource(R.drawable.ic_arrow_down);
                }else{
                    addressExpanded = true;
                    addressInfoLay.setVisibility(View.GONE);
                    mailAddressImage.setImageResource(R.drawable.ic_arrow_up);

                }
                break;
            //增值税发票信息上传
            case R.id.btn_add_values_invoice:

                // All ten values are trimmed before checking, so whitespace-only input fails the
                // empty checks.
                invoiceTitle = editInvoiceRise.getText().toString().trim();
                String taxNumber = editTaxNumber.getText().toString().trim();
                String address = editRegisterAddress.getText().toString().trim();
                String bank = editOpenBank.getText().toString().trim();
                String openAccount = editOpenAccount.getText().toString().trim();
                String openPhone = editOpenPhone.getText().toString().trim();

                String recipientsName = editRecipientsName.getText().toString().trim();
                String mailAddress = editMailAddress.getText().toString().trim();
                String zipCode = editZipCode.getText().toString().trim();
                String phone = editPhone.getText().toString().trim();

                // Checks stop at the first failure and show one toast. Recipient name, mail
                // address, zip code and recipient phone are not checked and may be sent empty.
                if (TextUtils.isEmpty(invoiceTitle)) {
                    ToastUtil.showToast(context, "发票抬头不能为空");
                } else if (TextUtils.isEmpty(taxNumber)) {
                    ToastUtil.showToast(context, "纳税识别号不能为空");
                } else if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(context, "注册地址不能为空");
                } else if (TextUtils.isEmpty(bank)) {
                    ToastUtil.showToast(context, "开户银行不能为空");
                } else if (TextUtils.isEmpty(openAccount)) {
                    ToastUtil.showToast(context, "开户账号不能为空");
                } else if (TextUtils.isEmpty(openPhone)) {
                    ToastUtil.showToast(context, "开户电话不能为空");
                } else if (!CommonUtils.isMobileNumber(openPhone) && !CommonUtils.isEmail(openPhone)) {
                    Toast.makeText(context, context.getResources().getText(R.string.text_input_mpbile_right), Toast.LENGTH_SHORT).show();
                } else if (!CommonUtils.isValidLuhnCard(openAccount) && !CommonUtils.isEmail(openAccount)) {
                    Toast.makeText(context, context.getResources().getText(R.string.text_bank_input_error), Toast.LENGTH_SHORT).show();
                } else {
                    // The argument order differs from the order the fields are read in: openPhone
                    // comes before bank, and the recipient phone comes before the recipient name;
                    // keep this in step with the saveInvoice signature.
                    apiClient.saveInvoice(token, 1, invoiceTitle, taxNumber, address, openPhone, bank, openAccount, phone, recipientsName,
                            mailAddress, zipCode);

                }
                break;

            default:
                break;
        }
    }

    /**
     * As a field initializer it runs when the activity object is constructed, before onCreate, so
     * the listener already exists when initData hands it to ApiService.
     */
    ResultCallback responseListener = new InvoiceInfoNetListener(this);


    /**
     * Overwrites every VAT field with the server data, except the content field, which is set from
     * categoryName rather than from the data.
     */
    void fillInvoiceData(AddInvoiceResult.DataBean data) {

        editInvoiceRise.setText(data.getInvoiceTitle());
        editTaxNumber.setText(data.getTaxPayerNumber());
        editRegisterAddress.setText(data.getRegisterAddress());
        editOpenBank.setText(data.getBankName());
        editOpenAccount.setText(data.getBankCardNumber());
        editOpenPhone.setText(data.getRegisterPhone());
        editMailAddress.setText(data.getReceiptAddress());
        editZipCode.setText(data.getReceiptZipcode());
        editRecipientsName.setText(data.getReceiptConsignee());
        editPhone.setText(data.getReceiptMobile());
        editInvoiceContent.setText(categoryName);
    }

    /**
     * 将光标移至文末
     */
    private void moveCursorToEnd(EditText editText) {
        // Any exception is swallowed, leaving the cursor where it was.
        try {
            CharSequence charSequence = editText.getText();
            // Only Spannable text can carry a selection; the cursor is set at the text length,
            // e.g. 5 for a five-character title.
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                Selection.setSelection(spanText, charSequence.length());
            }
        } catch (Exception e) {
        }
    }
}
