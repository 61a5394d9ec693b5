/*
 * Bridges device features to the page: shake detection, network type, QR scanning and location.
 * The constructor registers this object for accelerometer updates and onDestroy unregisters it, so
 * the host must call onDestroy. A shake request stores its callback id in shakeState and starts a
 * ShakeTimeoutTask; whichever of a detected shake or the timeout first resets shakeState to 0
 * answers the page. Location fixes arrive in LocationReceiver, which posts LocationSuccessRunnable
 * or LocationErrorRunnable to the UI thread.
 */
package com.dordero.android.client.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.webkit.JavascriptInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dordero.android.client.util.DeviceUtils;
import com.dordero.android.client.util.LocationHelper;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.widgets.HWebView;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DeviceJsInterface extends BaseJsInterface implements SensorEventListener {
    private static final String TAG = DeviceJsInterface.class.getSimpleName();
    private static final int REQUEST_QR_SCAN = 1004;

    /**
     * LocationErrorRunnable and LocationSuccessRunnable read the literal 100, so both must change
     * with this key, and it must differ from REQUEST_QR_SCAN.
     */
    private static final int LOCATION_CALLBACK_ID = 100;

    /**
     * 0 means no shake is pending; any other value is the callback id waiting for a shake, so
     * callers must pass positive ids.
     */
    AtomicLong shakeState = new AtomicLong(0);
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    private float lastZ = 0.0f;

    public DeviceJsInterface(Activity activity, HWebView webView) {
        super(activity, webView);

        SensorManager sensorMgr = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensorMgr.registerListener(this,
                sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @JavascriptInterface
    public void shake(long id, long timeout) {
        if (shakeState.get() <= 0) {
            shakeState.set(id);

            // The timeout is passed to Thread.sleep as milliseconds, so the default of 10 waits 10
            // ms.
            if (timeout <= 0) timeout = 10;
            Logger.debug(TAG, "shake() timeout=" + timeout);
            new Thread(new ShakeTimeoutTask(this, timeout, id)).start();
        } else {
            // A request made while another is pending gets OCCUPIED and leaves the pending id
            // untouched.
            webView.loadUrl(buildCallJs(id, "OCCUPIED"));
        }
    }

    /**
     * 当传感器精度发生改变的时候，系统调用该方法。
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        Logger.debug(TAG, "onAccuracyChanged:i=" + i);
    }

    /**
     * 系统调用该方法个，当传感器监测到的数值发生变化时。
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int sensorType = sensorEvent.sensor.getType();
        float values[] = sensorEvent.values;

        float x = values[0];
        float y = values[1];
        float z = values[2];

        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Each axis change is truncated to an int before comparison with 5, so a change of 4.9
            // counts as 4 and does not trigger, while 5.2 does.
            int dx = (int) Math.abs(x - lastX);
            int dy = (int) Math.abs(y - lastY);
            int dz = (int) Math.abs(z - lastZ);
            if ((dx >= 5 || dy >= 5 || dz >= 5) && shakeState.get() > 0) {
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(new long[]{100, 400}, -1);
                // getAndSet(0) reads and clears the pending id in one step, so the page is
                // answered once and the timeout task later finds a mismatch and stays silent.
                webView.loadUrl(buildCallJs(shakeState.getAndSet(0), "SUCCESS"));
            }
        }

        // The last reading is updated on every event, even with no shake pending, so each
        // comparison is against the immediately preceding sample.
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    @Override
    public void onDestroy() {
        SensorManager sensorMgr = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensorMgr.unregisterListener(this);
    }

    @JavascriptInterface
    public int getNetWorkType() {
        return DeviceUtils.getNetworkType(context);
    }


    @JavascriptInterface
    public void scanQRCode(long callbackId) {
        callbackIds.put(REQUEST_QR_SCAN, callbackId);
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_QR_SCAN);
    }

    /**
     * 获取手机位置信息
     */
    @JavascriptInterface
    public void getLocation(long callbackId) {
        // LocationHelper is reinitialized with a new receiver on every call.
        LocationHelper.getInstance().init(context, new LocationReceiver());
        LocationHelper.getInstance().startCustomLocation();
        callbackIds.put(LOCATION_CALLBACK_ID, callbackId);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        HashMap<String, Object> map = new HashMap<>();
        switch (requestCode) {
            case REQUEST_QR_SCAN:
                handled = true;
                if (resultCode == Activity.RESULT_OK) {
                    // The scanned text from the result extra is sent as {"result": text} with
                    // SUCCESS; any other result code sends ERROR without params.
                    String result = data.getExtras().getString("result");
                    map.put("result", result);
                    webView.loadUrl(buildCallJs(callbackIds.get(REQUEST_QR_SCAN), "SUCCESS", map));
                } else {
                    webView.loadUrl(buildCallJs(callbackIds.get(REQUEST_QR_SCAN), "ERROR"));
                }
                break;
        }
        return handled;

    }

    public class LocationReceiver implements BDLocationListener {
        final DeviceJsInterface device = DeviceJsInterface.this;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is reported as ERROR without stopping location updates; a non-null fix
            // stops them before its fields are sent.
            if (bdLocation == null) {
                activity.runOnUiThread(new LocationErrorRunnable(this));
            } else {
                LocationHelper.getInstance().stopCustomLocation();
                HashMap params = new HashMap();
                params.put("time", bdLocation.getTime());
                params.put("error_code", bdLocation.getLocType());
                params.put("latitude", bdLocation.getLatitude());
                params.put("longtitude", bdLocation.getLongitude());
                params.put("radius", bdLocation.getRadius());
                params.put("addr", bdLocation.getAddrStr());
                Logger.debug(TAG, "BaiduLocation JSON" + params.toString());
                // The JS call is posted to the UI thread because WebView methods must run there,
                // whatever thread delivers the fix.
                activity.runOnUiThread(new LocationSuccessRunnable(this, params));
            }
        }
    }
}
