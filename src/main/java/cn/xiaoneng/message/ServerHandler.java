/*
 * Handles the reply to the server-address request for a ChatClient. On what 10, the response is
 * parsed with the owner's requestType into owner.serverInfo, and then the connection goes on
 * according to connectMode or a failure is recorded. On what 20, only a failure status is set.
 */
package cn.xiaoneng.message;

import android.os.Handler;
import android.os.Message;

import cn.xiaoneng.core.SdkCore;
import cn.xiaoneng.q.Logger;

// processing the response of retrieving the server addresses
class ServerHandler extends Handler {
	final ChatClient owner;

	ServerHandler(ChatClient _owner) {
		owner = _owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10: {
			try {
				String response = msg.obj.toString();
				if (response == null || response.trim().length() == 0)
					break;

				owner.serverInfo = SdkCore.getInstance().parseServerInfo(
						owner.requestType, response);

				// A missing address or a non-positive serverTime counts as a failed lookup and is
				// also reported as error 10001.
				if (owner.serverInfo == null
						|| owner.serverInfo.address == null
						|| owner.serverInfo.serverTime <= 0) {
					Logger.info("GetServers Failed!");
					owner.updateStatus(2, true, 1);
					owner.reportError(10001);
					break;
				}

				owner.updateStatus(3, true, 2);

				// Mode 0 continues through onServersReady and mode 1 through switchStage(1). Any
				// other mode stops after the status update.
				if (SdkCore.getInstance().connectMode == 0) {
					Logger.info("XNSDK\u8fde\u63a5\u8def\u7a0b  \u8bf7\u6c42\u670d\u52a1\u5668\u5730\u5740\u6210\u529f\uff01Request Servers! success! 001");
					owner.onServersReady(1);
				} else if (SdkCore.getInstance().connectMode == 1) {
					owner.switchStage(1);
				}
			} catch (java.lang.Exception e) {
				Logger.info("Exception serverhandler:", e.toString());
				owner.updateStatus(2, true, 3);
			}

		}
			break;

		case 20: {
			owner.updateStatus(2, true, 4);
		}
			break;
		}
	}
}
