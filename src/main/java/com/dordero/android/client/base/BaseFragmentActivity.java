/*
 * Base for fragment-hosting activities, with the same lifecycle, header and error handling as
 * BaseActivity except that it neither calls PushAgent nor overrides getResources. It locks
 * portrait and registers itself in ActivityStack on create and removes itself on destroy.
 * setContentView builds a ProfileHeader only when the layout contains profile_header_root.
 */
package com.dordero.android.client.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dordero.android.client.R;
import com.dordero.android.client.activity.LoginActivity;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.util.ActivityStack;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 
 * 包含Fragment的Activity基类
 * 
 */
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	private ProfileHeader profileHeader = null;
	private boolean needsRefresh;

	/**
	 * Result target for the request in handleErrorMessage. BaseFragmentActivityTokenCallback
	 * finishes this activity once a token is stored.
	 */
	ResultCallback loginCallback = new BaseFragmentActivityTokenCallback(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		// Must follow super.setContentView, because the header root exists only after the layout
		// is inflated.
		initProfileHeader();
	}
	

	private void initProfileHeader() {
		View root = findViewById(R.id.profile_header_root);
		if (root != null) {
			profileHeader = new ProfileHeader(BaseFragmentActivity.this, root);
		}
	}

	public ProfileHeader getProfileHeader() {
		// Null when the layout has no profile_header_root view, so callers must check before use.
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
	    // message must be non-null. Text matching neither string resource is ignored.
	    if(message.equals(getResources().getString(R.string.text_user_login_null))){
	        //error check,login again
	        try{
	            UserSession session = new UserSession(BaseFragmentActivity.this);
	            session.clearUser();
	            Intent intent = new Intent();
	            intent.setClass(BaseFragmentActivity.this,LoginActivity.class);
	            startActivity(intent);
	            finish();
	        }catch (Exception exception){

	        }
	    }else if(message.equals(getResources().getString(R.string.text_api_token_old))){
	        // Built with loginCallback, so the request's result reaches
	        // BaseFragmentActivityTokenCallback.
	        ApiService service = new ApiService(BaseFragmentActivity.this, loginCallback,true);
	        service.setDialogMessage(getResources().getString(R.string.text_api_token_get));
	        service.setDialogCancelable(false);
	        service.fetchAdvertisement();
	    }
	}
	
}
