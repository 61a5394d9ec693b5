// Stand-in for the xiaoneng chat SDK's function-panel registry (not served). The plain chat
// window has no function panel, so the items and what a tap on one does are not kept.
package cn.xiaoneng.chat;

import android.content.Context;

import cn.xiaoneng.api.FunctionItem;

import java.util.List;

public final class FunctionListManager {

    public interface ItemClickListener {
        void onItemClick(Context context, int position);
    }

    private static final FunctionListManager INSTANCE = new FunctionListManager();

    private FunctionListManager() {
    }

    public static FunctionListManager getInstance() {
        return INSTANCE;
    }

    public void setFunctionItems(List<FunctionItem> items, ItemClickListener listener) {
    }
}
