/*
 * Handles taps on the function list built by ChatSdk.setFunctionItems. It finds the tapped item by
 * position in that same list and reports it to the function listener. It then picks an action by
 * comparing the item's display name with string resources: open valuation, send a summary command,
 * show the blacklist dialog, or launch the item's Activity, asking for storage permission first
 * for photo or camera items. It reads the current session and tipHelper from ChatSdk, so a chat
 * must be started and setFunctionItems must have run before clicks arrive.
 */
package cn.xiaoneng.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.xiaoneng.activity.ValuationActivity;
import cn.xiaoneng.core.ChatManager;
import cn.xiaoneng.core.MessageCommand;
import cn.xiaoneng.api.FunctionItem;
import cn.xiaoneng.uiview.ConfirmDialog;

import com.xiaoneng.xnchatui.R;

import java.util.List;

class FunctionItemClickHandler implements FunctionListManager.ItemClickListener {
    final ChatSdk chatSdk;
    private final List items;
    FunctionItemClickHandler(ChatSdk chatSdk,List list){
        this.chatSdk = chatSdk;
        this.items = list;
    }
    @Override
    public void onItemClick(final Context context, int position) {
        // Returns early when there is no list or the position lies past its end.
        if (items == null||position > items.size()){
            return;
        }
        if (ListenerManager.getInstance().functionListener != null) {
            // The listener gets the fixed first argument "0" and the item's display name.
            ListenerManager.getInstance().functionListener.onFunctionClick("0", ((FunctionItem)items.get(position)).name);
        }
        // The second comparison uses the resources of the chat Activity registered for the current
        // session.
        if (((FunctionItem)items.get(position)).name.equals(context.getResources().getString(R.string.xn_valuation)) ||
                ((FunctionItem)items.get(position)).name.equals(chatSdk.getActivityForSession(chatSdk.currentSession).getResources().getString(R.string.xn_sdk_havevaluation))) {
            // With the network down, only a toast is shown. Otherwise, valuationState 1 opens
            // ValuationActivity, and any other state shows a toast only if the session has not
            // been valued yet.
            if (chatSdk.getCurrentSession().networkInvalid) {
                chatSdk.tipHelper.show(context, context.getResources().getString(R.string.xn_netinvalid_valuation));
            } else {
                if (chatSdk.getCurrentSession().valuationState == 1) {
                    Intent intent = new Intent(context, ValuationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    if (!chatSdk.getCurrentSession().hasValuated) {
                        chatSdk.tipHelper.show(context, context.getResources().getString(R.string.xn_noevaluat));
                    }
                }
            }
        } else if (((FunctionItem)items.get(position)).name.equals(context.getResources().getString(R.string.xn_functionSettingsBody5))) {
            MessageCommand messageCommand = new MessageCommand();
            // Command type 51 is sent to the current session id.
            messageCommand.type = 51;
            ChatManager.getInstance().sendCommand(chatSdk.getCurrentSessionId(), messageCommand);
        } else if (((FunctionItem)items.get(position)).name.equals(context.getResources().getString(R.string.xn_functionSettingsBody6))) {
            // refuseState 0 asks for confirmation through RefuseDialogHandler; refuseState 1 only
            // tells the chat window the state changed to false; any other value does nothing.
            if (chatSdk.getCurrentSession().refuseState == 0) {
                ConfirmDialog.DialogCallback refuseCallback = new RefuseDialogHandler(this);
                ConfirmDialog.create(context, R.style.XNDialog,
                        context.getResources().getString(R.string.xn_refuse_visitor),
                        context.getResources().getString(R.string.xn_confirm),
                        context.getResources().getString(R.string.xn_cancel),
                        refuseCallback).show();
            } else if (chatSdk.getCurrentSession().refuseState == 1) {
                if (ListenerManager.getInstance().chatWindowListener != null) {
                    ListenerManager.getInstance().chatWindowListener.onRefuseStateChanged(false, 1);
                }
            }
        } else if (((FunctionItem)items.get(position)).activityClass != null) {
            if (((FunctionItem)items.get(position)).name.equals(context.getResources().getString(R.string.xn_functionSettingsBody2)) ||
                    ((FunctionItem)items.get(position)).name.equals(context.getResources().getString(R.string.xn_functionSettingsBody1))) { // 选择图片，或者拍照
                String permissions[] = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                // Request code 200; the cast requires context to be an Activity. A result of 1
                // means the system dialog was shown, so nothing is opened now and the user must
                // tap again after granting.
                int ny = ChatSdk.getInstance().requestPermissions((Activity) context, 200,
                        permissions);
                if (ny == 1) {
                    return;
                }
            }
            // Reached for any other item with an Activity class, or for photo and camera once the
            // permission is already granted (or the request returned 0).
            Intent intent = new Intent(context, ((FunctionItem)items.get(position)).activityClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
