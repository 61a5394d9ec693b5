/*
 * Closes the previously opened row of the owning AddressListAdapter's list when another row
 * reports it has slid open, then records the new row as the owner's lastPosition.
 */
package com.dordero.android.client.adapter;

import com.dordero.android.client.R;
import com.dordero.android.client.widgets.SlideListView;

/**
 * 条目滑动切换监听类
 * 打开新条目时关闭上一个已打开的条目
 */
class SlideChangeListener implements SlideListView.OnSlideListener {
    final AddressListAdapter owner;
    final int position;

    SlideChangeListener(AddressListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSlide(boolean currentIsOpened) {
        if (currentIsOpened) {
            // Adapter positions become child indexes by subtracting the first visible position:
            // for example, lastPosition 7 with row 5 first on screen gives child 2. A null child
            // means that row is not among the visible children, so nothing is closed.
            if (this.owner.lastPosition != -1
                    && this.owner.listView.getChildAt(this.owner.lastPosition
                    - this.owner.listView.getFirstVisiblePosition()) != null) {

                SlideListView lastSlideListView = (SlideListView) this.owner.listView.getChildAt(
                        this.owner.lastPosition - this.owner.listView.getFirstVisiblePosition()).findViewById(
                        R.id.SlideListView);
                lastSlideListView.close();
            }
            this.owner.lastPosition = this.position;
        }
    }
}
