/*
 * Exercises the device and pay JavaScript bindings of HWebViewActivity and the reply binding of
 * StoryDetailActivity. Each test opens a fresh screen through binding, pulls the named interface
 * from the WebView's shadow and calls its methods directly. It then reads the javascript: URL the
 * binding loaded back into the page, which carries the callback id and a result word such as
 * SUCCESS, OCCUPIED, TIMEOUT, ERROR or FAIL. Answers that come later are awaited with waitForJs.
 * PaidPayTask is installed as a shadow, and its static paid flag decides a payment's outcome.
 */
package com.dordero.android.client.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dordero.android.client.PaidPayTask;
import com.dordero.android.client.R;
import com.dordero.android.client.Screens;
import com.dordero.android.client.activity.HWebViewActivity;
import com.dordero.android.client.activity.StoryDetailActivity;
import com.dordero.android.client.config.Urls;
import com.dordero.android.client.util.DeviceUtils;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The page's device and pay bindings (jsbinding_device, jsbinding_pay) and the story page's reply binding. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class DevicePayJsInterfaceTest {

    /**
     * Kept so a test can drive the lifecycle, as the shake test does when it destroys the screen.
     */
    private ActivityController<HWebViewActivity> screen;
    private HWebViewActivity activity;
    private WebView web;

    @After
    public void unpaidAgain() {
        // paid is static and outlives a test; left true, it would make a later unpaid payment
        // succeed.
        PaidPayTask.paid = false;
    }

    /**
     * Opens the web screen on the server's index page and returns the interface registered under
     * name; activity, web and screen are set as a side effect for the test to use.
     */
    private Object binding(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HWebViewActivity.class)
                .putExtra("webpage_url", Urls.SERVER_HOST + "/index.html").putExtra("title", "");
        screen = Robolectric.buildActivity(HWebViewActivity.class, intent).setup();
        activity = screen.get();
        web = activity.findViewById(R.id.wv_main);
        return shadowOf(web).getJavascriptInterface(name);
    }

    private String waitForJs(String start) {
        // String.valueOf turns a null last URL into "null", so startsWith cannot throw before
        // anything is loaded; waiting ends once the page got a call starting with the given
        // prefix.
        Screens.idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(start));
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aShakeAnswersSuccessASecondCallIsOccupiedAndAnUnshakenOneTimesOut() {
        DeviceJsInterface device = (DeviceJsInterface) binding("jsbinding_device");
        // The first shake, id 11, holds the sensor for up to 5000 ms, so the second, id 12, is
        // answered OCCUPIED at once.
        device.shake(11, 5000);
        device.shake(12, 5000);
        assertEquals("javascript:hdk.fireResult(12,'OCCUPIED')", shadowOf(web).getLastLoadedUrl());
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // One accelerometer reading of (12, 0, 9) is expected to count as a shake and answers the
        // waiting id 11 with SUCCESS.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{12f, 0f, 9f}).build());
        assertEquals("javascript:hdk.fireResult(11,'SUCCESS')", shadowOf(web).getLastLoadedUrl());

        // With only 100 ms and no sensor event, id 13 can only end by timing out, so its answer is
        // awaited.
        device.shake(13, 100);
        assertEquals("javascript:hdk.fireResult(13,'TIMEOUT')", waitForJs("javascript:hdk.fireResult(13"));

        // Closing the page stops listening to the accelerometer.
        screen.destroy();
        // hasListener is checked with device itself, so the binding is expected to be the
        // registered sensor listener.
        assertFalse(shadowOf(sensors).hasListener(device));
    }

    @Test
    public void getNetWorkTypeTellsTheActiveNetworkOrNone() {
        DeviceJsInterface device = (DeviceJsInterface) binding("jsbinding_device");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The expected type is whatever the shadow's default active network reports; clearing it
        // must give NETWORK_NONE.
        assertEquals(connectivity.getActiveNetworkInfo().getType(), device.getNetWorkType());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(DeviceUtils.NETWORK_NONE, device.getNetWorkType());
    }

    @Test
    public void getLocationAnswersThePositionOrAnError() {
        DeviceJsInterface device = (DeviceJsInterface) binding("jsbinding_device");
        device.getLocation(21);
        // Without location permission, the first request answers ERROR.
        assertEquals("javascript:hdk.fireResult(21,'ERROR')", waitForJs("javascript:hdk.fireResult(21"));

        // After fine location is granted and a fresh GPS fix at 32.06, 118.79 is seeded, the
        // answer carries the position as JSON in a third argument, under the key spelled
        // longtitude.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.06);
        here.setLongitude(118.79);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        device.getLocation(22);
        String js = waitForJs("javascript:hdk.fireResult(22");
        assertTrue(js, js.startsWith("javascript:hdk.fireResult(22,'SUCCESS',") && js.contains("\"latitude\":32.06")
                && js.contains("\"longtitude\":118.79"));
    }

    @Test
    public void aCancelledQrScanAnswersError() {
        DeviceJsInterface device = (DeviceJsInterface) binding("jsbinding_device");
        device.scanQRCode(41);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The capture screen is set up but never given a result, so its default result is
        // delivered back to the web screen, which answers ERROR.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("javascript:hdk.fireResult(41,'ERROR')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void alipayAnswersFailWhileUnpaidAndSuccessWhenPaid() {
        PayJsInterface pay = (PayJsInterface) binding("jsbinding_pay");
        // pay returns true once the request is accepted; the outcome arrives later through the
        // page callback and a toast.
        assertTrue(pay.pay(31, "alipay", "D0001", "冰箱", "双门冰箱", 2999.0));
        assertEquals("javascript:hdk.fireResult(31,'FAIL')", waitForJs("javascript:hdk.fireResult(31"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Setting paid makes the shadowed pay task report success for the next order, D0002.
        PaidPayTask.paid = true;
        pay.pay(32, "alipay", "D0002", "冰箱", "双门冰箱", 2999.0);
        assertEquals("javascript:hdk.fireResult(32,'SUCCESS')", waitForJs("javascript:hdk.fireResult(32"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyStoryOpensTheReplyBoxForTheChosenComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoryDetailActivity.class)
                .putExtra("title", "").putExtra("isShowPencil", true)
                .putExtra("webpage_url", Urls.SERVER_HOST + "/community/story/quan_tiezi.html?storyId=7&from=app");
        StoryDetailActivity story = Robolectric.buildActivity(StoryDetailActivity.class, intent).setup().get();
        StoryJsInterface mobile = (StoryJsInterface) shadowOf((WebView) story.findViewById(R.id.wv_main)).getJavascriptInterface("mobile");
        // The call's UI work is expected to be posted to the main looper, so the looper is idled
        // before the hint and the reply container are checked.
        mobile.replyStory(7, 3, 12, "小明");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("回复小明", ((EditText) story.findViewById(R.id.et_story_reply)).getHint().toString());
        assertEquals(View.VISIBLE, story.findViewById(R.id.llty_container_reply).getVisibility());
    }
}
