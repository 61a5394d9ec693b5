// Stand-in for the xiaoneng chat SDK's function-panel registry (not served): the panel's items
// and what a tap on one does.
package cn.xiaoneng.chat;

import android.content.Context;

import cn.xiaoneng.api.FunctionItem;

import java.util.List;

public final class FunctionListManager {

    public interface ItemClickListener {
        void onItemClick(Context context, int position);
    }

    private static final FunctionListManager INSTANCE = new FunctionListManager();

    private List<FunctionItem> items;
    private ItemClickListener itemClickListener;

    private FunctionListManager() {
    }

    public static FunctionListManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setFunctionItems(List<FunctionItem> items, ItemClickListener listener) {
        this.items = items;
        this.itemClickListener = listener;
    }
}
