// Stand-in for Umeng social's UMShareAPI (sign-in service, not served): a plain sign-in that
// authorises at once with a stand-in account per platform and answers the listener the code
// passes, on the main thread, so third-party login runs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class UMShareAPI {

    static final int ACTION_AUTHORIZE = 0;
    static final int ACTION_DELETE = 1;
    static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Every platform counts as installed: this stand-in plays its part. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * Unlike Umeng's, which sends the user to the platform's app or page to approve, this succeeds
     * at once with no user step.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        synchronized (authorized) {
            authorized.add(platform);
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", accountId(platform));
        data.put("access_token", "token-" + accountId(platform));
        answer(platform, ACTION_AUTHORIZE, data, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        boolean known;
        synchronized (authorized) {
            known = authorized.contains(platform);
        }
        if (!known) {
            answerError(platform, ACTION_GET_PROFILE, listener);
            return;
        }
        String id = accountId(platform);
        String name = platform.name().toLowerCase() + " user";
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", id);
        data.put("unionid", id);
        data.put("access_token", "token-" + id);
        data.put("screen_name", name);
        data.put("nickname", name);
        data.put("profile_image_url", "");
        data.put("headimgurl", "");
        answer(platform, ACTION_GET_PROFILE, data, listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        synchronized (authorized) {
            authorized.remove(platform);
        }
        answer(platform, ACTION_DELETE, new HashMap<String, String>(), listener);
    }

    /**
     * Empty here, unlike Umeng's, which needs the activity result to finish a sign-in; here the
     * posted Runnables answer the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String accountId(SHARE_MEDIA platform) {
        return "standin-" + platform.name().toLowerCase();
    }

    private static void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                               final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }

    private static void answerError(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, new IllegalStateException("not authorised"));
            }
        });
    }
}
