/*
 * Receives push SDK broadcasts. Every one not tagged as an echo first triggers an echo broadcast.
 * Action 10001 then acknowledges the message through PushManager and, when a payload is present,
 * opens MessagesActivity with it; action 10002 only logs the client ID.
 */
package com.dordero.android.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dordero.android.client.ui.ThirdActivity;
import com.dordero.android.client.ui.message.MessagesActivity;
import com.dordero.android.client.utils.LogUtil;
import com.igexin.sdk.PushManager;

public class PushDemoReceiver2 extends BroadcastReceiver {
	private String TAG = "PushDemoReceiver";
	
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // This check must run before the send below; otherwise each echo would send another echo
        // without end.
        if ("getui_data".equals(bundle.getString("data"))) {
            return; // the echo sent below comes back to this receiver (same action)
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("data", "getui_data");
        mIntent.setAction("com.igexin.sdk.action.MTAergqkaq5vVaA8ITIEV6");
        context.sendBroadcast(mIntent);
        
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // The acknowledgement is sent before the payload null check, so a message without
                // a payload is still acknowledged.
                boolean res =PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用"+(res?"成功":"失败"));

                if (payload != null) {
                    // Decodes the bytes with the platform default charset.
                    String data = new String(payload);
                    Log.d("GetuiSdkDemo", "Got Payload:" + data);
                    jumpToMessageDetail(context, data);
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                LogUtil.i(TAG, "cid:" + cid);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the activity from the receiver's non-Activity context, which is why
     * FLAG_ACTIVITY_NEW_TASK is added; the two extras carry the source tag and the raw payload
     * text.
     */
    private void jumpToMessageDetail(Context context,String data){
        Intent intent = new Intent(context, MessagesActivity.class);
        intent.putExtra("from_where", "from_getui");
        intent.putExtra("msg_getuix", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void notify(Context context,String msg){
    }

    private void goToThirdActivity(Context context,String msg){
        Intent notifyIntent = new Intent(context, ThirdActivity.class);
        notifyIntent.putExtra("msg", msg);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(notifyIntent);
    }
}
