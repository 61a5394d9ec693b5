package com.dordero.android.client.util;

import android.content.Context;

import com.dordero.android.client.bean.ApiResult;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

/**
 * The signed-in user, kept field by field in the app's settings under the user's JSON keys (so a
 * screen that stores one field, e.g. "avatarImageFileId" or "cartNumber", changes what loadUser
 * returns), and the api token that every authorised request carries.
 */
public class UserSession {

    static final String KEY_API_TOKEN = "api_token";
    static final String KEY_UPDATE_NUMBER = "update_number";
    /** Present exactly while a user is signed in. */
    static final String KEY_MID = "mid";

    private final Context context;
    private final PrefsHelper prefs;

    public UserSession(Context context) {
        this.context = context;
        this.prefs = new PrefsHelper(context);
    }

    /** The signed-in user, or null when no one is signed in. */
    public UserModel loadUser() {
        if (prefs.get(KEY_MID, null) == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        for (Field field : UserModel.class.getDeclaredFields()) {
            Object value = prefs.get(field.getName(), null);
            if (value instanceof Number) {
                json.addProperty(field.getName(), (Number) value);
            } else if (value != null) {
                json.addProperty(field.getName(), value.toString());
            }
        }
        return JsonUtils.fromJson(json.toString(), UserModel.class);
    }

    public UserModel getUser() {
        return loadUser();
    }

    /** Stores the user object of a login or registration answer. */
    public void saveUser(String userJson) {
        JsonObject json = JsonParser.parseString(userJson).getAsJsonObject();
        for (Field field : UserModel.class.getDeclaredFields()) {
            JsonElement value = json.get(field.getName());
            if (value == null || !value.isJsonPrimitive()) {
                prefs.remove(field.getName());
            } else if (field.getType() == int.class) {
                prefs.put(field.getName(), value.getAsInt());
            } else {
                prefs.put(field.getName(), value.getAsString());
            }
        }
    }

    public void clearUser() {
        for (Field field : UserModel.class.getDeclaredFields()) {
            prefs.remove(field.getName());
        }
    }

    public void logout() {
        clearUser();
    }

    public String getApiToken() {
        return (String) prefs.get(KEY_API_TOKEN, "");
    }

    /** The signed-in user's token, or "" when no one is signed in. */
    public String getUserToken() {
        UserModel user = loadUser();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    public String getUserName() {
        UserModel user = loadUser();
        return user == null || user.getUserName() == null ? "" : user.getUserName();
    }

    /** How many times the optional-update dialog was shown. */
    public int getUpdateNumber() {
        return (Integer) prefs.get(KEY_UPDATE_NUMBER, 0);
    }

    public void saveUpdateNumber(String number) {
        prefs.put(KEY_UPDATE_NUMBER, number);
    }

    /** Asks the server for a new api token and stores it when it comes. */
    public void refreshApiToken() {
        new ApiService(context, new TokenCallback(prefs), false).fetchAdvertisement();
    }

    static class TokenCallback implements ResultCallback {
        final PrefsHelper prefs;

        TokenCallback(PrefsHelper prefs) {
            this.prefs = prefs;
        }

        @Override
        public void onResult(boolean isSuccess, String requestURL, Object response) {
            if (!isSuccess || response == null) {
                return;
            }
            ApiResult result = JsonUtils.parseApiResult(response.toString());
            if (result != null && result.isSuccess()) {
                prefs.put(KEY_API_TOKEN, result.getData());
            }
        }
    }
}
