// Stand-in for libzxing's CaptureActivity (camera QR scanner, not served): there is no camera
// here, so a code handed to it as the intent's data counts as scanned and comes back as the
// "result" extra with RESULT_OK; without one the scan is cancelled.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = getIntent().getDataString();
        if (scanned == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", scanned));
        }
        finish();
    }
}
