// Stand-in for Umeng update's DownloadingService (not served): only the part that the
// first-commit DownloadingService$b$1 uses, the outer service and its inner b_2 with a message key.
package com.umeng.update.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static class b_2 {
        DownloadingService this$0;
        String b;
    }
}
