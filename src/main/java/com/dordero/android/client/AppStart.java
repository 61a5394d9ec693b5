/*
 * Shows a start screen that initializes the push SDK, applies the saved push setting, and opens
 * MainActivity after one second. The user can pick a target first instead. Each click method
 * cancels the delayed handler message 0 with removeMessages(0) and starts MainActivity itself. The
 * three preset methods also rewrite the shared static fields in Urls and close this screen, while
 * open() passes a typed address and leaves this screen in place.
 */
package com.dordero.android.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.dordero.android.client.config.Urls;
import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.utils.PreferenceUtils;
import com.igexin.sdk.PushManager;

public class AppStart extends Activity {
    
    private static String TAG = "AppStart";

    /**
     * Only message 0 is acted on: it opens MainActivity with no url extra and closes this screen,
     * so Back from MainActivity does not return here.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent(AppStart.this, MainActivity.class);
                    AppStart.this.startActivity(intent);
                    AppStart.this.finish();

                    break;

                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        initGetuiSdk();
        
        // Schedules the automatic launch after 1000 ms; a click handler that removes message 0
        // before then replaces it.
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }

    private void initGetuiSdk() {
        Log.d(TAG, "initializing sdk...");
        PushManager.getInstance().initialize(getApplicationContext());
        // On every start, push is turned on or off to match the saved setting, after initialize()
        // has set up the manager.
        boolean settingPush = PreferenceUtils.getInstance(this).getSettingPush();
        if (settingPush) {
            PushManager.getInstance().turnOnPush(this);
        } else {
            PushManager.getInstance().turnOffPush(this);
        }
    }

    public void open(View v) {
        EditText et_start_url = (EditText) findViewById(R.id.et_start_url);
        // Trimming means input of only spaces counts as empty and does nothing, and the automatic
        // launch still fires if it has not already.
        String url = et_start_url.getText().toString().trim();

        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, MainActivity.class);
            //url to be loaded in MainActivity
            intent.putExtra("url", url);
            // Cancels the pending automatic launch so that only this MainActivity, carrying the
            // url extra, is started.
            mHandler.removeMessages(0);
            startActivity(intent);
        }
    }

    public void openMehaier(View v) {
    	// SERVER_HOST must be assigned first because every endpoint below is built by
    	// concatenating it; these are static fields, so the values persist for later screens in
    	// the same process.
    	Urls.SERVER_HOST = "http://m.shop.example";
		Urls.SESSION_ID_TAG = "m_dordero_sessionid";
		// 客服接口
		Urls.GET_HX_INFO = Urls.SERVER_HOST + "/api/app/im/getHxInfo";
		Urls.GET_CUSTOMER_SERVICE = Urls.SERVER_HOST
				+ "/api/app/im/getCustomerService";
		// 消息中心接口
		Urls.GET_GETUI_TYPE_LIST = Urls.SERVER_HOST
				+ "/api/app/im/getGeTuiTypeList";
		Urls.GET_GETUI_MESSAGE_LIST = Urls.SERVER_HOST
				+ "/api/app/im/getGeTuiMessageList";
		Urls.GET_MORE_GETUI_MESSAGE_LIST = Urls.SERVER_HOST
				+ "/api/app/im/getMoreGeTuiMessageList";
		Urls.READ_MSG = Urls.SERVER_HOST + "/api/app/im/readMsg";
    	
    	
    	// The page address comes from a string resource, not from SERVER_HOST, so changing one
    	// does not change the other.
    	Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("url", getString(R.string.url_m_dordero));
        mHandler.removeMessages(0);
        startActivity(intent);
        finish();
    }


    public void openM17(View v) {
    	// Same sequence as openMehaier, differing only in host, session tag and url resource.
    	Urls.SERVER_HOST = "http://m17.shop.example";
		Urls.SESSION_ID_TAG = "m17_dordero_sessionid";
		// 客服接口
		Urls.GET_HX_INFO = Urls.SERVER_HOST + "/api/app/im/getHxInfo";
		Urls.GET_CUSTOMER_SERVICE = Urls.SERVER_HOST
				+ "/api/app/im/getCustomerService";
		// 消息中心接口
		Urls.GET_GETUI_TYPE_LIST = Urls.SERVER_HOST
				+ "/api/app/im/getGeTuiTypeList";
		Urls.GET_GETUI_MESSAGE_LIST = Urls.SERVER_HOST
				+ "/api/app/im/getGeTuiMessageList";
		Urls.GET_MORE_GETUI_MESSAGE_LIST = Urls.SERVER_HOST
				+ "/api/app/im/getMoreGeTuiMessageList";
		Urls.READ_MSG = Urls.SERVER_HOST + "/api/app/im/readMsg";
    	
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("url", getString(R.string.url_m17_dordero));
        mHandler.removeMessages(0);
        startActivity(intent);
        finish();
    }

    public void openMtest(View v) {
    	Urls.SERVER_HOST = "http://mtest.shop.example";
		Urls.SESSION_ID_TAG = "mtest_dordero_sessionid";
		// 客服接口
		Urls.GET_HX_INFO = Urls.SERVER_HOST + "/api/app/im/getHxInfo";
		Urls.GET_CUSTOMER_SERVICE = Urls.SERVER_HOST
				+ "/api/app/im/getCustomerService";
		// 消息中心接口
		Urls.GET_GETUI_TYPE_LIST = Urls.SERVER_HOST
				+ "/api/app/im/getGeTuiTypeList";
		Urls.GET_GETUI_MESSAGE_LIST = Urls.SERVER_HOST
				+ "/api/app/im/getGeTuiMessageList";
		Urls.GET_MORE_GETUI_MESSAGE_LIST = Urls.SERVER_HOST
				+ "/api/app/im/getMoreGeTuiMessageList";
		Urls.READ_MSG = Urls.SERVER_HOST + "/api/app/im/readMsg";
    	
    	
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("url", getString(R.string.url_mtest_dordero));
        mHandler.removeMessages(0);
        startActivity(intent);
        finish();
    }
}
