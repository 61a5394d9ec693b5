/*
 * Adds nothing to HWebViewActivity; it is a separately named subclass of it.
 */
package com.dordero.android.client.activity;

public class WebShareActivity extends HWebViewActivity {
}
