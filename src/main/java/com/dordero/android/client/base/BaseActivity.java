/*
 * Base for activities. On create it signals app start to PushAgent, locks portrait and adds itself
 * to ActivityStack, and it removes itself again on destroy. setContentView builds a ProfileHeader
 * only when the layout has a profile_header_root view. handleErrorMessage either clears the
 * session and opens LoginActivity, or starts an ApiService request whose result goes to
 * BaseActivityTokenCallback.
 */
package com.dordero.android.client.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.activity.LoginActivity;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.ActivityStack;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.message.PushAgent;

/**
 * 所有Activity的基类
 * 
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
	private ProfileHeader profileHeader = null;	

	/**
	 * Each instance gets its own callback, so the callback can finish this activity when the
	 * request succeeds.
	 */
	ResultCallback loginCallback = new BaseActivityTokenCallback(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Must follow super.setContentView, because the header root can only be found once the
		// layout is inflated.
		initProfileHeader();
	}

	private void initProfileHeader() {
		View root = findViewById(R.id.profile_header_root);
		if (root != null) {
			profileHeader = new ProfileHeader(this, root);
		}
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// Each call applies a fresh default Configuration to the shared Resources, so values such
		// as font scale stay at their defaults whatever the device settings are.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	public ProfileHeader getProfileHeader() {
		return profileHeader;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);		 
		int id = v.getId();
		 
		
	}

    /**
     * Session失效跳到登录页进行重新登录，api token过期则重新获取
     * @param message
     */
    public void handleErrorMessage(String message){
        // message must not be null, since equals is called on it. A message matching neither
        // string resource is ignored.
        if(message.equals(getResources().getString(R.string.text_user_login_null))){
            //error check,login again
            try{
                UserSession session = new UserSession(BaseActivity.this);
                // The stored user is cleared before LoginActivity starts, and finish keeps back
                // navigation from returning to this screen.
                session.clearUser();
                Intent intent = new Intent();
                intent.setClass(BaseActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }catch (Exception exception){

            }
        }else if(message.equals(getResources().getString(R.string.text_api_token_old))){
            ApiService service = new ApiService(BaseActivity.this, loginCallback,true);
            service.setDialogMessage(getResources().getString(R.string.text_api_token_get));
            service.setDialogCancelable(false);
            service.fetchAdvertisement();
        }
    }
    
   @Override
    protected void onResume() {
	  super.onResume();
   }   
}
