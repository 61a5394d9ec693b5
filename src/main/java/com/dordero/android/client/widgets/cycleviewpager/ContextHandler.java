/*
 * Handler that keeps a Context reference for subclasses such as AutoScrollHandler.
 */
package com.dordero.android.client.widgets.cycleviewpager;

import android.content.Context;
import android.os.Handler;

public class ContextHandler extends Handler {
	Context context;

	public ContextHandler(Context context) {
		this.context = context;
	}

}
