// Stand-in for the xiaoneng chat SDK's listener registry (not served): the app's SDK listener,
// message and status listeners, and the chat window's error, window and function listeners.
package cn.xiaoneng.chat;

import cn.xiaoneng.api.MessageListener;
import cn.xiaoneng.api.SdkListener;
import cn.xiaoneng.api.StatusListener;
import cn.xiaoneng.q.TransferActionData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerManager {

    public interface ErrorListener {
        void onError(int code);
    }

    public interface ChatWindowListener {
        void onReset();

        void onTransfer(TransferActionData data);

        void onRefuseStateChanged(boolean refused, int state);

        void onTitleChanged(String title);
    }

    public interface FunctionListener {
        void onFunctionClick(String type, String name);

        void onRefuseVisitor(String userId, int state);
    }

    private static final ListenerManager INSTANCE = new ListenerManager();

    public volatile ErrorListener errorListener;
    public volatile ChatWindowListener chatWindowListener;
    public volatile FunctionListener functionListener;
    private volatile SdkListener sdkListener;
    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<MessageListener>();
    private final List<StatusListener> statusListeners = new CopyOnWriteArrayList<StatusListener>();

    private ListenerManager() {
    }

    public static ListenerManager getInstance() {
        return INSTANCE;
    }

    public SdkListener getSdkListener() {
        return sdkListener;
    }

    public void setSdkListener(SdkListener listener) {
        sdkListener = listener;
    }

    public void addMessageListener(MessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    public List<MessageListener> getMessageListeners() {
        return messageListeners;
    }

    public void addStatusListener(StatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    public List<StatusListener> getStatusListeners() {
        return statusListeners;
    }
}
