package com.dordero.android.client.ui;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the text of a push message: the "msg" extra.
 */
public class ThirdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("msg"));
        setContentView(textView);
    }
}
