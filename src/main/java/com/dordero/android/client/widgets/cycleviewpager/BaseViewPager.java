/*
 * ViewPager whose paging can be switched off. With scrollable false it never intercepts touches,
 * so swipes go to child views instead of turning pages. CycleViewPager toggles it through
 * setViewPagerScrollable and disableScroll.
 */
package com.dordero.android.client.widgets.cycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/*
 * An extension of the ViewPager which provides scrollable control
 */
public class BaseViewPager extends ViewPager{

	private boolean scrollable = true;

	public BaseViewPager(Context context) {
		super(context);
	}

	public BaseViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean canScroll) {
		this.scrollable = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable ? super.onInterceptTouchEvent(ev) : false;
	}
}
