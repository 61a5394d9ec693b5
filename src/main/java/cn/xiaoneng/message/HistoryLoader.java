/*
 * Loads stored history on a background thread started from the MessageRouter constructor. Each
 * message not at sendStatus 2 is set to 3, and every message is put into sentMessages by msgId, so
 * later receives and sends treat those ids as known. A "historylocation" index kept in the "HMC"
 * preferences then either records the history size, or, while a file send is pending, turns off
 * notify on entries from that index onward.
 */
package cn.xiaoneng.message;

import cn.xiaoneng.core.SdkCore;
import cn.xiaoneng.q.Logger;
import cn.xiaoneng.q.Preferences;

class HistoryLoader implements java.lang.Runnable {

	final MessageRouter router;

	HistoryLoader(MessageRouter _router) {
		router = _router;
	}

	@Override
	public void run() {
		try {
			// Without a store or user id, historyMessages keeps its current value, which is null
			// unless already set, and nothing below runs.
			if (SdkCore.getInstance().messageStore != null&&router.client.getUserId()!=null)
				router.historyMessages = SdkCore.getInstance().messageStore.loadHistory(router.client
						.getUserId());

			if (router.historyMessages != null) {
				for (int i = 0; i < router.historyMessages.size(); i++) {
					if (router.historyMessages.get(i).sendStatus != 2) {
						router.historyMessages.get(i).sendStatus = 3;
					}
					router.sentMessages.put(router.historyMessages.get(i).msgId,
							router.historyMessages.get(i));
				}

				Preferences p = new Preferences(SdkCore.getInstance().context,
				"HMC");

				if (SdkCore.getInstance().fileSendPending) {
					int location = p.getInt("historylocation");
					// For example, a saved location of 8 with 10 loaded messages clears notify on
					// entries 8 and 9 only.
					for ( int i=location;i<router.historyMessages.size();i++) {
						router.historyMessages.get(i).notify = false;
					}

				} else {
					p.putInt("historylocation",
							router.historyMessages.size());
				}
			}
		} catch (java.lang.Exception e) {
			Logger.info("Exception MessageRouter selectMsg:", e.toString());
		}

	}

}
