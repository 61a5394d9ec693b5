// Stand-in for the xiaoneng chat SDK's chat input bar (not served): holds the press-to-talk
// button and the toast helper the voice recorder uses.
package cn.xiaoneng.uiview;

import android.content.Context;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.xiaoneng.common.ToastHelper;

public class FaceRelativeLayout extends RelativeLayout {

    public Button button;
    public ToastHelper tipHelper = new ToastHelper();

    public FaceRelativeLayout(Context context) {
        super(context);
    }
}
