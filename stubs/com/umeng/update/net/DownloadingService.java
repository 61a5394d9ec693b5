// Stand-in for Umeng update's DownloadingService (not served): the outer service and its inner b_2 with a
// message key, as far as b_2's DownloadingService$b$1 uses them. That Runnable, which toasts the message, is the
// first commit's piece, moved in here whole from its own file.
package com.umeng.update.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import util.res.Messages;

public class DownloadingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static class b_2 {
        DownloadingService this$0;
        String b;

        class DownloadingService$b$1
            implements Runnable
        {
            final DownloadingService.b_2 a;

            DownloadingService$b$1(DownloadingService.b_2 outer)
            {
                this.a = outer;
            }

            @Override
            public void run()
            {
                // The outer service instance serves as the Context.
                Toast toast = Toast.makeText(a.this$0, Messages.get(a.b), Toast.LENGTH_SHORT);
                // Toasts are shown through the GrowingIO agent so they get tracked
                if ((toast instanceof Toast))
                {
                    VdsAgent.showToast(toast);
                    return;
                }
                toast.show();
            }
        }
    }
}
