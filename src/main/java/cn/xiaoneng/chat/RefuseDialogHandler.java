/*
 * Confirm callback for the blacklist dialog opened by FunctionItemClickHandler. On confirm it
 * reports the current session's user id to the function listener, tells the chat window the
 * visitor is now refused, and sets refuseState to 1 so the next tap on that item takes the other
 * branch; cancel does nothing.
 */
package cn.xiaoneng.chat;

import cn.xiaoneng.uiview.ConfirmDialog;

class RefuseDialogHandler implements ConfirmDialog.DialogCallback {
    final FunctionItemClickHandler itemHandler;

    RefuseDialogHandler(FunctionItemClickHandler itemHandler ){
        this.itemHandler = itemHandler;
    }
    @Override
    public void onConfirm(String content) {
        // 拉黑访客
        if (ListenerManager.getInstance().functionListener != null) {
            ListenerManager.getInstance().functionListener.onRefuseVisitor(itemHandler.chatSdk.getCurrentSession().userId, 1);
        }

        if (ListenerManager.getInstance().chatWindowListener != null) {
            ListenerManager.getInstance().chatWindowListener.onRefuseStateChanged(true, 1);
        }
        itemHandler.chatSdk.getCurrentSession().refuseState = 1;
    }

    @Override
    public void onCancel(String content) {

    }
}
