package com.dordero.android.client.widgets.cycleviewpager;

/*
 * Task executed for auto cycle viewpager
 */
class AutoScrollTask implements Runnable {
	final CycleViewPager pager;

	AutoScrollTask(CycleViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		// Only the handler reposts this task, so the cycle ends once the activity is gone or
		// finishing, or auto scrolling is off.
		if (pager.getActivity() != null && !pager.getActivity().isFinishing() && pager.autoScrolling) {
			long elapsedLoop = System.currentTimeMillis() - pager.lastTouchTime;	// time elapsed since last scroll
			// The 500 ms slack lets a task posted one interval after the last scroll still fire.
			// Example: with an interval of 5000, it scrolls after more than 4500 ms.
			if (elapsedLoop > pager.intervalMillis - 500) {
				pager.handler.sendEmptyMessage(pager.MSG_SCROLL_NEXT);	//time to scroll
			} else {		// not yet, reschedule
				pager.handler.sendEmptyMessage(pager.MSG_KEEP_ALIVE);
			}
		}
	}

}
