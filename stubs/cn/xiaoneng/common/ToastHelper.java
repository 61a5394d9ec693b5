// Stand-in for the xiaoneng chat SDK's toast helper (not served): shows a short toast.
package cn.xiaoneng.common;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
