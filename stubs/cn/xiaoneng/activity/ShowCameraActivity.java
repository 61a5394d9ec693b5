// Stand-in for the xiaoneng chat SDK's window for taking a photo to send (not served): a plain screen
// that closes at once, as this stand-in has nothing to offer there.
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;

public class ShowCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
