// Stand-in for the xiaoneng chat SDK's confirm dialog (not served): a message with confirm and
// cancel buttons that answer the callback.
package cn.xiaoneng.uiview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class ConfirmDialog {

    public interface DialogCallback {
        void onConfirm(String content);

        void onCancel(String content);
    }

    private ConfirmDialog() {
    }

    public static Dialog create(Context context, int style, final String message, String confirm, String cancel,
                                final DialogCallback callback) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm(message);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel(message);
                    }
                })
                .create();
    }
}
