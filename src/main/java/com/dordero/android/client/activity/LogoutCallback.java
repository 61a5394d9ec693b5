/*
 * Handles the server's reply to a logout request for SettingActivity. When the JSON has success
 * true, it unbinds third-party accounts, clears the stored user, updates the logout control, opens
 * LoginActivity, disconnects the chat SDK and finishes the settings screen, in that order. When
 * success is false, it shows the server message followed by the logout error text. Any exception
 * shows only the error text.
 */
package com.dordero.android.client.activity;

import android.content.Intent;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;

import org.json.JSONObject;

class LogoutCallback 
implements ResultCallback {
    
    /** The activity */
    private final SettingActivity activity;
    
    /**
     * Creates a new callback
     *
     * @param settingActivity The activity
     */
    LogoutCallback( final SettingActivity settingActivity ) {
        
        this.activity = settingActivity;
    }
    
    
    @Override
    public void onResult( final boolean succeed,
            final String url, final Object data ) {
        
        // The succeed flag is not read. Data that is not valid JSON ends in the catch block, which
        // logs it and shows the logout error.
        final String json = (String) data;
        
        JSONObject jsonObject;
        try {
            
            jsonObject = new JSONObject(json);
            
            // getBoolean throws when "success" is missing, so such a reply is treated as an error.
            boolean success = jsonObject.getBoolean("success");
            
            //用户,取消绑定第三方
            if (success) {
                
                // These steps run in this order. An exception in any of them jumps to the catch
                // block and shows the logout error, even though the earlier steps have already
                // taken effect.
                activity.unbindThirdParty();
                
                //清理用户会员信息
                new UserSession(activity.context).clearUser();
                
                activity.updateLogoutVisibility();
                
                final Intent intent = new Intent();
                intent.setClass(activity.context, LoginActivity.class);
                activity.startActivity(intent);
                
                cn.xiaoneng.chat.ChatSdk.getInstance().disconnect();
                
                activity.finish();
                
            } else {
                
                String message;
                // getString throws if "message" is missing, and then the catch block shows the error.
                message = jsonObject.getString("message");
                
                // The server message comes first, and the error text is appended directly with no
                // separator.
                Toast t = Toast
                        .makeText(activity.context,  
                                message+activity.context.getResources()
                                .getString(R.string.text_logout_error), Toast.LENGTH_SHORT);
                if(!(t instanceof Toast)){
                    t.show();
                }else{
                    VdsAgent.showToast(t);
                }
            }

            
        } catch (Exception e) {
            
            // The stack trace goes only to standard error; the user sees the generic toast below.
            e.printStackTrace();
            
            Toast t = Toast
                    .makeText(activity.context,
                            activity.context.getResources()
                            .getString(R.string.text_logout_error), Toast.LENGTH_SHORT);
            VdsAgent.showToast(t);
        }
    }
}
