/*
 * Processes the two messages AutoScrollTask sends through the pager's handler. MSG_SCROLL_NEXT
 * advances the pager one page with animation unless the user is dragging. MSG_KEEP_ALIVE only
 * waits. Both reschedule the task after intervalMillis, which keeps the auto-scroll loop running.
 */
package com.dordero.android.client.widgets.cycleviewpager;

import android.content.Context;
import android.os.Message;

/*
 * Handler responsible for auto cycling
 */
class AutoScrollHandler extends ContextHandler {

	final CycleViewPager pager;

	AutoScrollHandler(CycleViewPager pager, Context context) {
		super(context);
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == pager.MSG_SCROLL_NEXT && pager.imageViews.size() != 0) {
			if (!pager.userDragging) {
				int count = pager.imageViews.size() + 1;
				int index = (pager.currentPosition + 1) % pager.imageViews.size();
				pager.viewPager.setCurrentItem(index, true);
				if (index == count) {
					pager.viewPager.setCurrentItem(1, false);
				}
			}
			// Recording the time makes AutoScrollTask wait about a full interval before the next
			// advance.
			pager.lastTouchTime = System.currentTimeMillis();
			// Removing first leaves only one pending task after each message.
			pager.handler.removeCallbacks(pager.scrollTask);
			pager.handler.postDelayed(pager.scrollTask, pager.intervalMillis);
		} else if (msg.what == pager.MSG_KEEP_ALIVE	&& pager.imageViews.size() != 0) {
			pager.handler.removeCallbacks(pager.scrollTask);
			pager.handler.postDelayed(pager.scrollTask, pager.intervalMillis);
		}
	}

}
