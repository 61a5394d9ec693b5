/*
 * Checks the runtime and user JavaScript bindings of HWebViewActivity. binding opens the screen
 * with isBackClose set and returns a named interface from the WebView shadow; tests call the
 * interface directly and read the page callback through lastJs. Accounts.signIn prepares a
 * signed-in demo user where a test needs one. Login results are completed by feeding a result for
 * the started intent back to the activity's shadow.
 */
package com.dordero.android.client.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dordero.android.client.Accounts;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.activity.LoginActivity;
import com.dordero.android.client.activity.RegistActivity;
import com.dordero.android.client.config.Urls;
import com.dordero.android.client.util.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The page's runtime and user bindings (jsbinding_runtime, jsbinding_user) of a web screen. */
@RunWith(RobolectricTestRunner.class)
public class UserJsInterfaceTest {

    private HWebViewActivity activity;
    private WebView web;

    /**
     * Each call builds a new screen and replaces activity and web, so a test uses one binding call
     * and reads any other interface from the same WebView.
     */
    private Object binding(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HWebViewActivity.class)
                .putExtra("webpage_url", Urls.SERVER_HOST + "/index.html").putExtra("title", "")
                .putExtra("isBackClose", true);
        activity = Robolectric.buildActivity(HWebViewActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.wv_main);
        return shadowOf(web).getJavascriptInterface(name);
    }

    private String lastJs() {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void initializeAndUserInfoHandThePageTheSignedInUser() throws Exception {
        Accounts.signIn();
        BindingRuntimeJsInterface runtime = (BindingRuntimeJsInterface) binding("jsbinding_runtime");
        // initialize is given the page's own URL and an empty string array, and returns JSON whose
        // support, osName and loginData fields are checked.
        JSONObject info = new JSONObject(runtime.initialize(Urls.SERVER_HOST + "/index.html", new String[0]));
        assertTrue(info.getBoolean("support"));
        assertEquals("android", info.getString("osName"));
        assertTrue(info.getString("loginData").contains(Accounts.DEMO_MOBILE));

        // Taken from the same WebView, so it sees the session signed in above.
        AuthJsInterface user = (AuthJsInterface) shadowOf(web).getJavascriptInterface("jsbinding_user");
        assertEquals(Accounts.DEMO_MOBILE, new JSONObject(user.userInfo()).getString("userName"));
    }

    @Test
    public void reloadReloadsThePageAndGoCloseClosesIt() {
        BindingRuntimeJsInterface runtime = (BindingRuntimeJsInterface) binding("jsbinding_runtime");
        runtime.reload();
        // reload's effect is expected only after the main looper is idled; before that the reload
        // count would still be 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        runtime.goClose();
        // goClose is expected to finish the screen without any looper idling.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void authOpensLoginAndAnswersThePageWithTheUserOrCancelled() {
        AuthJsInterface user = (AuthJsInterface) binding("jsbinding_user");
        user.auth(7);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(AuthJsInterface.REQUEST_LOGIN, login.requestCode);
        // A RESULT_OK carrying a result extra is passed through unchanged as the third argument of
        // the SUCCESS callback for id 7.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"userName\":\"u1\"}"));
        assertEquals("javascript:hdk.fireResult(7,'SUCCESS','{\"userName\":\"u1\"}')", lastJs());

        user.auth(8);
        // A cancel with null data must still answer the page, with CANCELLED and an empty JSON
        // object.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("javascript:hdk.fireResult(8,'CANCELLED','{}')", lastJs());
    }

    @Test
    public void registerOpensTheRegistrationScreen() {
        AuthJsInterface user = (AuthJsInterface) binding("jsbinding_user");
        user.register(9);
        ShadowActivity.IntentForResult regist = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RegistActivity.class.getName(), regist.intent.getComponent().getClassName());
        // Registration uses its own request code, so its result can be told apart from a login's.
        assertEquals(AuthJsInterface.REQUEST_REGISTER, regist.requestCode);
    }

    @Test
    public void logoutSignsOutAtTheServerAndAnswersSuccess() {
        Accounts.signIn();
        AuthJsInterface user = (AuthJsInterface) binding("jsbinding_user");
        user.logout(5);
        // The logout answer comes later, so the test waits until a callback for id 5 appears.
        Screens.idleUntil(() -> String.valueOf(lastJs()).contains("fireResult(5"));
        assertEquals("javascript:hdk.fireResult(5,'SUCCESS')", lastJs());
        // After logout, the stored user is gone and userInfo falls back to an empty object.
        assertNull(new UserSession(activity).loadUser());
        assertEquals("{}", user.userInfo());
    }
}
