/*
 * Declares an activity with no code of its own, inheriting all behaviour from Activity.
 */
package com.dordero.android.client.ui;

import android.app.Activity;

public class LocationActivity extends Activity {
}
