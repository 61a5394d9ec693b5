/*
 * Handles the update-check reply for SettingActivity. The loading state is dismissed first, and
 * then the status picks one reaction.
 */
package com.dordero.android.client.activity;

import com.dordero.android.client.R;
import com.dordero.android.client.util.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * The update check listener
 *
 */
class UpdateCheckListener 
implements UmengUpdateListener {
    
    /** The activity */
    private final SettingActivity activity;
    
    /**
     * Creates a new listener
     *
     * @param settingActivity The activity
     */
    UpdateCheckListener( final SettingActivity settingActivity ) {
        
        this.activity = settingActivity;
    }
    
    
    @Override
    public void onUpdateReturned( final int updateStatus, final UpdateResponse updateResponse ) {
        
        // Dismissed before the switch, so every status, unknown ones included, ends the loading
        // state.
        activity.dismissLoading();
        switch (updateStatus) {
            
        // Status 0 hands the response to the update library's dialog.
        case 0: {
            
            UmengUpdateAgent.showUpdateDialog(activity.context, updateResponse);
            break;
        }
            
        // Statuses 1 to 3 only show the toast string named by their resource; none of them uses
        // the response.
        case 1: {
            
            ToastUtil.showToast(
                    activity.context,
                    activity.context.getResources().getString(R.string.text_new_version_now));
            break;
        }
            
        case 2: {
            
            ToastUtil.showToast(
                    activity.context,
                    activity.context.getResources().getString(R.string.text_no_wifi_connected));
            break;
        }
            
        case 3: {
            
            ToastUtil.showToast(
                    activity.context,
                    activity.context.getResources().getString(R.string.text_search_new_version_time_out));
            break;
        }
            
        // Any other status is ignored without feedback.
        default: {
            
            break;
        }
        }
    }
}
