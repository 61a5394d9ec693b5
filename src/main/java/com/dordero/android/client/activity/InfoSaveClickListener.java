/*
 * Sends the trimmed text from SettingInfoActivity's input back to the caller as the "return_data"
 * extra with RESULT_OK, then closes the activity. When the screen's title equals the email label
 * string, the text must pass CommonUtils.isEmail first. If it fails, an error toast is shown and
 * the activity stays open.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.util.CommonUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 保存
 *
 */
class InfoSaveClickListener 
implements View.OnClickListener {
    
    /** The activity */
    private final SettingInfoActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param settingInfoActivity The activity
     */
    InfoSaveClickListener( final SettingInfoActivity settingInfoActivity ) {
        
        this.activity = settingInfoActivity;
    }
    
    
    @Override
    @Instrumented
    public void onClick( final View v ) {
        
        VdsAgent.onClick(this, v);
        // Trimmed, so leading or trailing spaces never reach the result or the email check.
        final String message = activity.inputEdit.getText().toString().trim();
        
        //修改邮箱的情况下需要验证邮箱的有效性
        if(activity.title.equals(activity.getString(R.string.text_my_info_emial))){
            
            boolean isEmail = CommonUtils.isEmail(message);
            if (isEmail) {
                
                // The result intent carries the validated address under "return_data" for the
                // caller.
                Intent data = new Intent(activity.context, MyInfoActivity.class);
                data.putExtra("return_data", message);
                activity.setResult(Activity.RESULT_OK, data);
                
                activity.finish();
            } else {
                
                Toast t = Toast.makeText(activity.context, activity.inputEdit.getResources().getString(
                        R.string.text_email_error), Toast.LENGTH_SHORT);
                if(!(t instanceof Toast)){
                    t.show();
                }else{
                    // The email error toast is displayed through VdsAgent.showToast.
                    VdsAgent.showToast(t);
                }
            }
        
        } else {
            
            // Any other field is returned without validation, including an empty string.
            Intent data = new Intent(activity.context, MyInfoActivity.class);
            data.putExtra("return_data", message);
            activity.setResult(Activity.RESULT_OK, data);

            activity.finish();
        }
    }
}
