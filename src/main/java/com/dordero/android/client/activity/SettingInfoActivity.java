/*
 * Edits one profile field, chosen by the title extra. If the title equals the nickname string, the
 * input is plain text capped at 7 characters; if it equals the email string, it uses the email
 * input type capped at 30. initViews sets the input mode. initData builds the header and fills in
 * the current value from the data extra, cut to the same cap, with the cursor at the end. Saving
 * is left to InfoSaveClickListener on the header's right text.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.LinearLayout;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.ui.ClearEditText;

/**
 * @title 个人信息设置
 * @describe 个人信息处理模块
 * @category com.dordero.android.client.activity
 */
public class SettingInfoActivity extends BaseActivity {

	/**
	 * Each cap is used both by the LengthFilter and when trimming the prefilled value, so the
	 * initial text never exceeds what can be typed.
	 */
	private static final int MAX_NICKNAME_LENGTH = 7;
	private static final int MAX_EMAIL_LENGTH = 30;

    Context context;
    String title; //标题

    private LinearLayout rootLayout;
    ClearEditText inputEdit;

    /**
     * onCreate replaces it with the data extra. Both title and data are required, since title is
     * compared and value's length is read without checks.
     */
    private String value = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_info);
        context = this;
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        value = intent.getStringExtra("data");
        initViews();
        initData();
    }

    /**
     * 初始化方法
     */
    public void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.relative_setting_info_root);
        inputEdit = (ClearEditText) findViewById(R.id.my_info_body);
        // Any other title leaves the input with its layout defaults.
        if (title.equals(getString(R.string.text_my_info_nickname))) {
            inputEdit.setHint(R.string.text_my_info_nickname);
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
	        inputEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_NICKNAME_LENGTH)});

        } else if (title.equals(getString(R.string.text_my_info_emial))) {
            inputEdit.setHint(R.string.text_my_info_emial);
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            inputEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_EMAIL_LENGTH)});
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The header is built over rootLayout, which initViews must already have found.
        ProfileHeader header = new ProfileHeader((Activity) context, rootLayout);
        header.showDefaultBackButton();
        header.setTitle(title);
        if (title.equals(getString(R.string.text_my_info_nickname))) {
            // Example: a 10-character nickname is shown as its first 7 characters with the cursor
            // at 7.
            if (value.length() > MAX_NICKNAME_LENGTH) {
	            inputEdit.setText(value.substring(0, MAX_NICKNAME_LENGTH));
                inputEdit.setSelection(MAX_NICKNAME_LENGTH);
            } else {
                inputEdit.setText(value);
		        inputEdit.setSelection(value.length());
            }
        } else if (title.equals(getString(R.string.text_my_info_emial))) {
            // Same rule for email. A 40-character address is cut to 30 with the cursor at 30.
            if (value.length() > MAX_EMAIL_LENGTH) {
                inputEdit.setText(value.substring(0, MAX_EMAIL_LENGTH));
                inputEdit.setSelection(MAX_EMAIL_LENGTH);
            } else {
                inputEdit.setText(value);
                inputEdit.setSelection(value.length());
            }
        }

        header.setRightTextRes(R.string.text_my_info_save, new InfoSaveClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
