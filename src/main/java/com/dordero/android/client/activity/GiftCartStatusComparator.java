/*
 * Orders gift card entries by status for sorting, comparing the statuses as text.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.bean.GiftCartListResult.GiftCartListData;

import java.util.Comparator;

class GiftCartStatusComparator implements Comparator {

    GiftCartStatusComparator(MyGiftCartActivity activity) {
        this.activity = activity;
    }

    final MyGiftCartActivity activity;

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareGiftStatus((GiftCartListData) obj1, (GiftCartListData) obj2);
    }

    /**
     * Statuses are turned into strings, so the order is lexicographic: "10" sorts before "2"
     * character by character.
     */
    public int compareGiftStatus(GiftCartListData data1, GiftCartListData data2){
        // The result stays 0, meaning equal, if the comparison throws IllegalArgumentException.
        int state = 0 ;
        try {
            state = (data1.getStatus() + "").compareTo(data2.getStatus() + "");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return state ;
    }
}
