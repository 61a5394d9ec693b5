package com.umeng.update.net;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import util.res.Messages;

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
    // Duration 0 is Toast.LENGTH_SHORT; the outer service instance serves as the Context.
    Toast toast = Toast.makeText(a.this$0, Messages.get(a.b), 0);
    // Toasts are shown through the GrowingIO agent so they get tracked
    if ((toast instanceof Toast))
    {
      VdsAgent.showToast(toast);
      return;
    }
    toast.show();
  }
}
