// Stand-in for Easemob's EMChatManager (chat service, not served): holds the chat options.
package com.easemob.chat;

public final class EMChatManager {

    private static final EMChatManager INSTANCE = new EMChatManager();

    private EMChatOptions chatOptions = new EMChatOptions();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public synchronized EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public synchronized void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }
}
