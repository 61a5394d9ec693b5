/*
 * Handles the reply to a kefu request for the owning ChatClient. Message what 10 carries the
 * response text, which is parsed into a KefuInfo and applied to the client; what 20 and any other
 * code are treated as failure. Each outcome sets a client status through updateStatus and sends a
 * numeric event to the listener under sessionKey.
 */
package cn.xiaoneng.message;

import android.os.Handler;
import android.os.Message;

import cn.xiaoneng.info.KefuInfo;
import cn.xiaoneng.q.Logger;

class KefuHandler extends Handler {

	final ChatClient owner;

	KefuHandler(ChatClient _owner) {
		owner = _owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 10: {
			try {
				String response = msg.obj.toString();
				// An empty response ends the switch with no status change and no listener event.
				if (response == null || response.trim().length() == 0)
					break;

				Logger.info("Request KF!", response);

				// Any response containing the text "error" counts as a failure before parsing is
				// attempted.
				if (response.contains("error")) {
					owner.updateStatus(5, true, 5);
					owner.listener.dispatch(owner.sessionKey, 13);
					break;
				}

				KefuInfo kefuinfo = KefuInfo.parse(response);

				// Success needs a parsed KefuInfo with a non-blank kefuId. The map is cleared
				// first, so it then holds only this kefu.
				if (kefuinfo != null&&kefuinfo.kefuId.trim().length()!=0) {// success
					owner.kefuMap.clear();
					owner.listener.dispatch(owner.sessionKey, 9);

					// reset
					owner.kefuInfo = kefuinfo;
					owner.kefuId = kefuinfo.kefuId;
					owner.kefuName = kefuinfo.kefuName;
					owner.kefuMap.put(kefuinfo.kefuId, kefuinfo);

					// dispatch the result
					if (kefuinfo.kefuType == 1) {
						owner.listener.dispatch(owner.sessionKey, 10);
					}

					if (kefuinfo.kefuType == 2) {
						owner.listener.dispatch(owner.sessionKey, 11);
					}

					if (kefuinfo.kefuType == 3) {
						owner.waiting = true;
					} else {
						owner.waiting = false;
					}

					// Types 0 to 4 are all applied to the client. Types 0 and 4 are then reported
					// as failures, 1 and 2 move the client to stage 2, and 3 only sets waiting and
					// a status.
					if (kefuinfo.kefuType == 0 || kefuinfo.kefuType == 1
							|| kefuinfo.kefuType == 2 || kefuinfo.kefuType == 3
							|| kefuinfo.kefuType == 4) {
						owner.applyKefu(kefuinfo, 1, true, 1);
					}

					if (kefuinfo.kefuType == 0 || kefuinfo.kefuType == 4) {
						Logger.info("Request KF! failed!");
						owner.kefuFailed = true;
						owner.updateStatus(5, true, 8);

						owner.listener.dispatch(owner.sessionKey, 12);
					} else {
						if (kefuinfo.kefuType == 1 || kefuinfo.kefuType == 2) {
							Logger.info("XNSDK\u8fde\u63a5\u8def\u7a0b  \u8bf7\u6c42\u5ba2\u670d\u6210\u529f\uff01Request KF! success!");
							owner.updateStatus(6, true, 7);
							owner.switchStage(2);
						} else {
							owner.updateStatus(5, true, 26);
						}
					}
				} else {
					Logger.info("Request KF Failed!");
					owner.updateStatus(5, true, 6);
					owner.listener.dispatch(owner.sessionKey, 13);
				}
			} catch (java.lang.Exception e) {
				Logger.info("Exception kefuhandler:", e.toString());
				owner.updateStatus(5, true, 9);
				owner.listener.dispatch(owner.sessionKey, 13);
			}
		}
			break;

		case 20: {
			Logger.info("Request KF! failed!");
			owner.updateStatus(5, true, 10);
			owner.listener.dispatch(owner.sessionKey, 13);
		}
			break;

		default:
			Logger.info("Request KF! failed!");
			owner.updateStatus(5, true, 11);
			owner.listener.dispatch(owner.sessionKey, 13);

			break;
		}
	}

}
