package com.dordero.android.client;

import android.app.Activity;
import android.content.Context;

import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.util.UserSession;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

/** The shop server's demo account, signed in through the app's own requests, as LoginActivity does. */
public final class Accounts {

    public static final String DEMO_MOBILE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";

    private Accounts() {
    }

    /** Fetches an api token, logs the demo account in and stores the user; returns the stored user. */
    public static UserModel signIn() {
        // The app's requests need an Activity (NetworkRequestHelper casts its context to one).
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        UserSession session = new UserSession(context);
        session.refreshApiToken();
        Screens.idleUntil(() -> !session.getApiToken().isEmpty());
        String[] answer = new String[1];
        new ApiService(context, (ok, tag, result) -> answer[0] = (String) result, false)
                .login(DEMO_MOBILE, DEMO_PASSWORD);
        Screens.idleUntil(() -> answer[0] != null);
        session.saveUser(JsonParser.parseString(answer[0]).getAsJsonObject().get("data").toString());
        return session.loadUser();
    }
}
