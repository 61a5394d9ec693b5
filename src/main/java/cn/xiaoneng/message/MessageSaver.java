/*
 * Writes one message to the SDK's message store on its own thread, keyed by the router client's
 * user id. MessageRouter.saveMessage creates one per save, and location only appears in the log to
 * show which caller asked. Any exception is logged and dropped.
 */
package cn.xiaoneng.message;

import cn.xiaoneng.core.SdkCore;
import cn.xiaoneng.msg.Message2;
import cn.xiaoneng.q.Logger;

class MessageSaver implements java.lang.Runnable {
	final MessageRouter router;
	private final int location;
	private final Message2 message;

	MessageSaver(MessageRouter _router, int location, Message2 bmsg) {
		this.router = _router;
		this.location = location;
		this.message = bmsg;
	}

	@Override
	public void run() {
		try {
			Logger.info("saveMsgToDB", "run addMsg location=" + location
					+ ",bmsg.msgtype=" + message.msgType + ",bmsg.msgid="
					+ message.msgId);

			if (SdkCore.getInstance().messageStore != null)
				SdkCore.getInstance().messageStore.saveMessage(message, router.client.getUserId());
		} catch (java.lang.Exception e) {
			Logger.info("Exception saveMsgToDB run addMsg:", e.toString());
		}

	}
}
