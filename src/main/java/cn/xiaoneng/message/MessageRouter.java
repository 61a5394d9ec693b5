/*
 * Tracks chat messages for a ChatClient and sends them over the client's connection, with
 * acknowledgement and retry. sentMessages indexes every known message by msgId and is first filled
 * by HistoryLoader; queuedMessages and pendingQueue hold messages that are waiting for an ACK.
 * Text-like messages are queued at once, but types 2, 6 and 4 are queued only once they carry an
 * uploadUrl. onSendMessageACK and run() remove messages from the queue again. Each change is saved
 * through MessageSaver and passed to the client with notifyMessage.
 */
package cn.xiaoneng.message;

import cn.xiaoneng.core.SdkCore;
import cn.xiaoneng.msg.ControlMessage;
import cn.xiaoneng.msg.FileMessage;
import cn.xiaoneng.msg.ImageMessage;
import cn.xiaoneng.msg.Message2;
import cn.xiaoneng.msg.MessageBuilder;
import cn.xiaoneng.msg.VoiceMessage;
import cn.xiaoneng.info.UserInfoUpdate;
import cn.xiaoneng.tracker.EventTracker;
import cn.xiaoneng.q.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MessageRouter implements Runnable {

	public ChatClient client = null;
	/**
	 * Synchronized because HistoryLoader writes to it from its own thread while this class reads
	 * and writes it.
	 */
	Map<String, Message2> sentMessages = Collections.synchronizedMap(new HashMap<String, Message2>());
	/**
	 * Keeps send order, with type 5 messages inserted at the head. queuedMessages holds the same
	 * entries by msgId, so each message is queued only once.
	 */
	private Vector<Message2> pendingQueue = new Vector<Message2>(100);// 发送队列
	private Map<String, Message2> queuedMessages = new HashMap<String, Message2>();// 去重用
	/**
	 * Set only by HistoryLoader, so it stays null until that thread has finished. restoreHistory
	 * passes whatever it holds at that moment.
	 */
	List<Message2> historyMessages = null;
	/**
	 * Set when two or more messages are pending. run() then sends every queued entry before its
	 * retry pass, instead of sendMessageByQueueList sending one directly.
	 */
	private boolean batchSending = false;

	public MessageRouter(ChatClient _client) {
		try {
			client = _client;
			new Thread(new HistoryLoader(this)).start();
		} catch (java.lang.Exception e) {
			Logger.info("Exception MessageRouter:", e.toString());
		}
	}

	public void saveMessage(Message2 bmsg, int location) {
		try {
			new Thread(new MessageSaver(this, location, bmsg)).start();
		} catch (java.lang.Exception e) {
			Logger.info("Exception saveMsgToDB:", e.toString());
		}
	}

	public void updateUserInfo(UserInfoUpdate info) {
		try {
			// Only user ids containing this marker are handled. Each message from that sender gets
			// the new nickname and is saved again, but the scan stops at the first matching
			// message whose name already equals the nickname.
			if (info.userId.contains("_ISME9754_T2D_")) {
				Iterator<Message2> it = sentMessages.values().iterator();
				for (; it.hasNext();) {
					Message2 m = it.next();
					if (m.senderId.equals(info.userId)) {
						if (!m.senderName.equals(info.nickname)) {
							m.senderName = info.nickname;
							saveMessage(m, 0);
							continue;
						}
						return;
					}
				}
			}
		} catch (java.lang.Exception e) {
			Logger.info("Exception updateUserInfoToDB:", e.toString());
		}
	}

	/**
	 * location only tags the log line. The msgId is removed from the map, then the first queued
	 * element with the same msgId is removed, and the method returns before the Vector's iterator
	 * is used again.
	 */
	private void removeMessage(Vector<Message2> queue,
			Map<String, Message2> list, Message2 bmsg, int location) {
		try {
			if (queue == null || list == null || bmsg == null
					|| bmsg.msgId == null)
				return;
			Logger.info("removeMessage msgtype=" + bmsg.msgType + ",msgsubtype="
					+ bmsg.msgSubtype + ",msgid=" + bmsg.msgId + ",textmsg="
					+ bmsg.textMsg + ",location=" + location);
			list.remove(bmsg.msgId);
			Iterator<Message2> it = queue.iterator();
			for (; it.hasNext();)
			{
				Message2 m = it.next();
				if (m != null && m.msgId.equals(bmsg.msgId)) {
					queue.remove(m);
					return;
				}
			}
		} catch (java.lang.Exception e) {
			Logger.info("Exception removeMessage:", e.toString());
		}
	}

	public void receiveMessage(Message2 bmsg) {
		if (bmsg != null) {
			try {
				Logger.debug("receiveMessage,bmsg.textmsg:", bmsg.textMsg
						+ ", bmsg.sendstatus:" + bmsg.sendStatus);

				EventTracker.getInstance().track();
				// A msgId already in sentMessages, including one loaded from history or sent from
				// here, is only flagged as duplicate and is neither saved nor shown again.
				if (sentMessages.containsKey(bmsg.msgId)) {// 接收的消息已存在列表中
					bmsg.duplicate = true;
				} else {
					Logger.debug("receiveMessage,bmsg.textmsg2:", bmsg.textMsg
							+ ", bmsg.sendstatus:" + bmsg.sendStatus);
					// Received messages get status 2, the same value an acknowledged send gets, so
					// a later history load leaves them unchanged.
					bmsg.sendStatus = 2;
					sentMessages.put(bmsg.msgId, bmsg);
					saveMessage(bmsg, 1);
					Logger.debug("receiveMessage,bmsg.textmsg2:", "" + bmsg.textMsg);
					client.notifyMessage(null, bmsg, 1);// 通知客户端
				}
			} catch (java.lang.Exception e) {
				Logger.info("Exception receiveMessage:", e.toString());
			}
		}
	}

	public void sendMessage(Message2 bmsg) {
		if (bmsg != null) {
			try {
				// sendMessageWithPost casts types 2, 6 and 4 to ImageMessage, VoiceMessage and
				// FileMessage, so messages of those types must be instances of the matching
				// classes.
				if (bmsg.msgType == 2 || bmsg.msgType == 6 || bmsg.msgType == 4) {// 文件类走post
					sendMessageWithPost(bmsg);
				} else {// 其它文字等类走队列发送
					sendMessageWithoutPost(bmsg);
				}
			} catch (java.lang.Exception e) {
				Logger.info("Exception sendMessage:", e.toString());
			}
		}
	}

	private void sendMessageWithoutPost(Message2 bmsg)// 加入队列，入库，消息通知界面
	{
		if (bmsg != null) {
			try {
				Logger.debug("sendMessageWithoutPost", "msgid:" + bmsg.msgId);

				// A known message already at status 2 is ignored. Any other message is reset to
				// status 0, saved and shown again.
				if (sentMessages.containsKey(bmsg.msgId)
						&& bmsg.sendStatus == 2) {
					// already exist
				} else {
					bmsg.sendStatus = 0;
					// add all to message list
					if (!sentMessages.containsKey(bmsg.msgId)) {
						sentMessages.put(bmsg.msgId, bmsg);
					}

					// When queued is set, the message is saved and shown but not added to the send
					// queue here.
					if (!bmsg.queued) {

						sendMessageByQueueList(bmsg);
					}

					saveMessage(bmsg, 2);
					client.notifyMessage(null, bmsg, 1);
				}
			} catch (java.lang.Exception e) {
				Logger.info("Exception sendMessageWithoutPost:", e.toString());
			}
		}
	}

	private void sendMessageWithPost(Message2 bmsg)// 加入队列，入库，消息通知界面
	{
		if (bmsg != null) {
			try {
				Logger.debug("sendMessageWithPost,msgid:", bmsg.msgId);

				if (sentMessages.containsKey(bmsg.msgId)
						&& bmsg.sendStatus == 2) {
					// already exist
				} else {
					bmsg.sendStatus = 0;

					// add all to message list
					if (!sentMessages.containsKey(bmsg.msgId)) {
						sentMessages.put(bmsg.msgId, bmsg);
					}
					String url = null;
					if (bmsg.msgType == 2) {
						url = ((ImageMessage) bmsg).uploadUrl;
					} else if (bmsg.msgType == 6) {
						url = ((VoiceMessage) bmsg).uploadUrl;
					} else if (bmsg.msgType == 4) {
						url = ((FileMessage) bmsg).uploadUrl;
					}

					// A null uploadUrl keeps the message out of the queue. onPostFileACK queues it
					// once the url is set, or marks it as status 3.
					if (url != null)// 已经上传得到了url
					{
						sendMessageByQueueList(bmsg);
					}

					saveMessage(bmsg, 3);

					if (bmsg.msgType == 2
							&& SdkCore.getInstance().fileSendPending) {
						SdkCore.getInstance().fileSendPending = false;
						bmsg.forcePost = true;
						bmsg.sendStatus = 0;
					}
					client.notifyMessage(null, bmsg, 1);
				}

			} catch (java.lang.Exception e) {
				Logger.info("Exception sendMessageWithPost:", e.toString());
			}
		}
	}

	public void onPostFileACK(boolean post_result, Message2 bmsg) {
		try {
			if (bmsg == null || bmsg.msgId == null)
				return;

			Logger.debug("onPostFileACK", "msgid:" + bmsg.msgId);

			// Checks queuedMessages rather than sentMessages, so a message is skipped only if it
			// is already queued and at status 2.
			if (queuedMessages.containsKey(bmsg.msgId)
					&& bmsg.sendStatus == 2) {
				// already exist
			} else {
				bmsg.sendStatus = 0;

				boolean postsuccess = true;

				if (bmsg.msgType == 2
						&& ((ImageMessage) bmsg).uploadUrl == null) {
					postsuccess = false;
				}

				if (bmsg.msgType == 6
						&& ((VoiceMessage) bmsg).uploadUrl == null) {
					postsuccess = false;
				}

				if (bmsg.msgType == 4
						&& ((FileMessage) bmsg).uploadUrl == null) {
					postsuccess = false;
				}

				Logger.debug("onPostFileACK", "postsuccesss:" + postsuccess);

				if (postsuccess) {
					sendMessageByQueueList(bmsg);
				} else {
					// A file without an uploadUrl gets status 3, the same value run() gives after
					// three sends, and is saved with that status.
					bmsg.sendStatus = 3;

					Logger.debug("onPostFileACK", "bmsg.sendstatus:"
							+ bmsg.sendStatus);
					client.notifyMessage(null, bmsg, 1);

					saveMessage(bmsg, 4);
				}
			}
		} catch (java.lang.Exception ex) {
			Logger.info("Exception onPostFileACK:", ex.toString());
		}
	}

	private void sendMessageByQueueList(Message2 bmsg) {
		try {
			// Queuing a msgId that is already present is ignored, but the size check below still
			// runs, so a lone pending message is sent directly again.
			if (!queuedMessages.containsKey(bmsg.msgId)) {
				queuedMessages.put(bmsg.msgId, bmsg);

				// messages of type 5 go to the head of the sending list
				if (bmsg.msgType == 5) {
					pendingQueue.add(0, bmsg);
				} else {
					pendingQueue.add(bmsg);
				}
			}
			// For example, with one pending message it goes out at once; when a second is added,
			// batchSending is set and run() sends both.
			if (pendingQueue.size() >= 2) { // 多条需要发送的，进入批量发送模式
				Logger.info("sendMessageByQueueList  _needSendMsgList.size()="
						+ pendingQueue.size());

				batchSending = true;
			} else {
				batchSending = false;
				sendToNet(bmsg);
			}
		} catch (java.lang.Exception e) {
			Logger.info("Exception sendMessageByQueueList:", e.toString());
		}
	}

	public void onSendMessageACK(boolean isSucess, String msgid,String msgtype,String msgsubtype) {
		try {
			if (msgid == null || msgid.trim().length() == 0)
				return;

			Logger.debug("onSendMessageACK,success=" + isSucess + ",msgid="
					+ msgid+",msgtype="+msgtype+",msgsubtype="+msgsubtype);

			// 清list
			Message2 bmsg = queuedMessages.get(msgid);
			if (bmsg != null && isSucess) {
				bmsg.sendStatus = 2;
				removeMessage(pendingQueue, queuedMessages, bmsg, 0);

				// 通知客户端发送结果
				client.notifyMessage(null, bmsg, 1);

				// 更新数据库
				saveMessage(bmsg, 5);
			}
		} catch (java.lang.Exception e) {
			Logger.info("Exception onSendMessageACK:", e.toString());
		}
	}

	/**
	 * Acts once for each time needsRestore is set: it re-applies a saved kefuInfo, clears it, and
	 * hands the history list to the client, which is null if loading has not finished.
	 */
	private void restoreHistory() {
		if (client.needsRestore) {
			client.needsRestore = false;
			if (client.kefuInfo != null) {
				client.applyKefu(client.kefuInfo, 1, false, 7);
				client.kefuInfo = null;
			}
			client.notifyMessage(historyMessages, null, 0);
		}
	}

	@Override
	public void run() {
		try {
			restoreHistory();

			if (client == null)
				return;

			if (pendingQueue.size() > 0) {
				// In batch mode every pending message is sent first, so each sendCount rises by
				// one.
				if (batchSending) {
					Iterator<Message2> it = pendingQueue.iterator();
					for (; it.hasNext();)
					{
						Message2 m2 = it.next();
						if (m2 == null)
							continue;

						sendToNet(m2);
					}
				}

				Map<String, Message2> successmsg = new HashMap<String, Message2>();
				Map<String, Message2> failedmsg = new HashMap<String, Message2>();

				// Uses one timestamp for the whole pass. Acknowledged messages are collected, and
				// those with three or more sends are marked status 3. Among the rest, only the
				// first whose last send is over 5 seconds old is resent. For example, a message
				// sent once at 0 s is resent on the first pass after 5 s, reaching count 2. After
				// count reaches 3, the next pass marks it failed without a fourth send.
				long cur = System.currentTimeMillis();
				Iterator<Message2> it = pendingQueue.iterator();
				for (; it.hasNext();)
				{
					Message2 m2 = it.next();
					if (m2 == null)
						continue;

					if (m2.sendStatus == 2) {
						successmsg.put(m2.msgId, m2);
						continue;
					}

					if (m2.sendCount >= 3) {
						m2.sendStatus = 3;
						failedmsg.put(m2.msgId, m2);
						Logger.debug("\u53d1\u9001\u5931\u8d25001\uff0cmsg.sendcount=" + m2.sendCount
								+ ",msg.textmsg=" + m2.textMsg);
						continue;
					}

					if (cur - m2.lastSendTime > 5 * 1000) {// 失败重发间隔为5秒
						Logger.debug("\u5931\u8d25\u91cd\u53d1003\uff0cmsg.sendcount=" + m2.sendCount
								+ ",msg.msgtype=" + m2.msgType + ",msg.msgsubtype="
								+ m2.msgSubtype+",msg.msgid=" + m2.msgId + ",msg.textmsg="
								+ m2.textMsg);
						sendToNet(m2);
						break;// 一次最多发送一条
					}
				}

				// Removal is done here, after the scan, so pendingQueue is not changed while it is
				// being iterated.
				if (successmsg.size() > 0 || failedmsg.size() > 0) {
					Logger.info("successmsg:", "" + successmsg.size(), "failedmsgs:",
							"" + failedmsg.size());

					// 更新内存
					Iterator<Message2> itmsg = successmsg.values().iterator();
					for (; itmsg.hasNext();)
					{
						Message2 m = itmsg.next();
						if (m == null)
							continue;
						removeMessage(pendingQueue, queuedMessages, m, 1);
						// 通知客户端发送结果
						client.notifyMessage(null, m, 1);
					}

					itmsg = failedmsg.values().iterator();
					for (; itmsg.hasNext();)
					{
						Message2 m = itmsg.next();
						if (m == null)
							continue;
						removeMessage(pendingQueue, queuedMessages, m, 2);
						// 通知客户端发送结果
						client.notifyMessage(null, m, 1);
					}
				}
			} else {
				Logger.info("needSendMsgList", "_needSendMsgList.size()=0");
			}
		} catch (java.lang.Exception e) {
			Logger.info("Exception run:", e.toString());
		}

	}

	/**
	 * sendCount and lastSendTime change before the session check, so each call counts as an
	 * attempt even when nothing is sent. Without session extra and sessionId, a message still
	 * reaches run()'s three-attempt limit.
	 */
	private void sendToNet(Message2 bmsg) {
		bmsg.sendCount += 1;
		bmsg.lastSendTime = System.currentTimeMillis();
		Logger.debug("\u53d1\u9001\u65b9\u6cd5003\uff0cmsg.sendcount=" + bmsg.sendCount + ",msg.msgtype="
				+ bmsg.msgType + ",msg.msgid=" + bmsg.msgId + ",msg.textmsg="
				+ bmsg.textMsg);

		if (client.getSessionConfig().extra != null
				&& client.getSessionConfig().sessionId != null) {
			// Status 1 marks a message in flight until onSendMessageACK sets 2.
			bmsg.sendStatus = 1;

			if (bmsg.msgType == 1) {
				// Text is escaped only while the payload is built and unescaped after sending. For
				// example, "a<b" goes out as "a&lt;b" and is kept as "a<b".
				bmsg.textMsg = bmsg.textMsg.replace("&", "&amp;")
						.replace("<", "&lt;").replace(">", "&gt;");
			}

			Logger.debug("sendtonet", "router,m.textmsg:" + bmsg.textMsg);

			if (bmsg.msgType == 5) {
				ControlMessage cm = (ControlMessage) bmsg;
				// Subtype 55 control messages are signed with the user id, app id and nonce before
				// the payload is built.
				if (bmsg.msgSubtype == 55) {
					cm.token = cm.signRequest(client.getUserId(), client
							.getUserInfo().appId, cm.nonce);
				}
			}

			String msg = MessageBuilder.build(bmsg);
			String sendstr = "";

			// Subtypes 56 and 51 are sent only while client.pendingRequest is set, and they clear
			// it, so each such request goes out at most once. When it is null, the method returns
			// without sending.
			if (bmsg.msgSubtype == 56) {// filepost
				if (client.pendingRequest == null) {
					return;
				} else {
					client.pendingRequest = null;
				}
				sendstr = MessageBuilder.build(
						((ControlMessage) bmsg).fileName, SdkCore.getInstance().siteId,
						SdkCore.getInstance().appKey, ((ControlMessage) bmsg).fileId,
						SdkCore.getInstance().clientInfo.clientId,
						((ControlMessage) bmsg).fileSize, "", ""); // 最后两个参数为空
			} else if (bmsg.msgSubtype == 51)
			{
				if (client.pendingRequest == null) {
					return;
				} else {
					client.pendingRequest = null;
				}

				sendstr = MessageBuilder.build(
						client.getSessionConfig().extra,
						client.getSessionConfig().sessionId,
						SdkCore.getInstance().siteId, SdkCore.getInstance().groupId);
			} else if (bmsg.msgSubtype == 0x201) {
				sendstr = MessageBuilder.build(SdkCore.getInstance().siteId,
						SdkCore.getInstance().appKey,
						((ControlMessage) bmsg).kefuId, client.getUserId());
			} else {
				// Every other message wraps the built payload with the site id, session extra,
				// sessionId and the current time.
				sendstr = MessageBuilder.build(SdkCore.getInstance().siteId,
						client.getSessionConfig().extra,
						client.getSessionConfig().sessionId, msg, System
								.currentTimeMillis());
			}

			Logger.debug("sendtonet", "bmsg.sendcount=" + bmsg.sendCount
					+ ",sendstr:" + sendstr);
			client.sendRaw(sendstr);

			// Unescaping with &amp; last restores the text exactly. For example, a user's "&lt;"
			// is sent as "&amp;lt;" and comes back as "&lt;", whereas replacing &amp; first would
			// give "<".
			if (bmsg.msgType == 1) {
				bmsg.textMsg = bmsg.textMsg.replace("&lt;", "<")
						.replace("&gt;", ">").replace("&amp;", "&");
			}
		}
	}
}
