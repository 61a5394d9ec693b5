package com.dordero.android.client.ui;

import android.app.Activity;

/**
 * Base screen of the older web shell (ui/ and ui/message/).
 */
public class BaseActivity extends Activity {
}
