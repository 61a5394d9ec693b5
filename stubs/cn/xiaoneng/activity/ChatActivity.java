// Stand-in for the xiaoneng chat SDK's chat window (not served): a plain window on a session of
// the in-process chat service showing its messages, a text box with a send button, and the card
// of the goods the chat is about, which hands a tap on to the app's SDK listener.
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.xiaoneng.api.MessageListener;
import cn.xiaoneng.api.SdkListener;
import cn.xiaoneng.chat.ChatSdk;
import cn.xiaoneng.chat.ChatSession;
import cn.xiaoneng.chat.ListenerManager;
import cn.xiaoneng.core.ChatManager;
import cn.xiaoneng.msg.Message2;

import java.util.List;

public class ChatActivity extends Activity implements MessageListener {

    String sessionId;
    TextView transcriptView;
    EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("chatSessionId");
        ChatSdk.getInstance().setChatActivity(this);
        final ChatSession session = sessionId == null ? null : ChatSdk.getInstance().sessions.get(sessionId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (session != null && session.chatParams != null && session.chatParams.options.showItem == 1
                && session.chatParams.options.itemId != null && session.chatParams.options.itemId.length() > 0) {
            Button goodsCard = new Button(this);
            goodsCard.setText(session.chatParams.options.itemId);
            goodsCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SdkListener listener = ListenerManager.getInstance().getSdkListener();
                    if (listener != null) {
                        listener.onClickGoods(0, 0, session.chatParams.options.itemId, "", session.settingId,
                                session.userId, "", session.chatParams.pageUrl);
                    }
                }
            });
            root.addView(goodsCard);
        }
        ScrollView scroll = new ScrollView(this);
        transcriptView = new TextView(this);
        scroll.addView(transcriptView);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        inputView = new EditText(this);
        root.addView(inputView);
        Button send = new Button(this);
        send.setText(android.R.string.ok);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString().trim();
                if (text.length() > 0) {
                    ChatManager.getInstance().sendTextMessage(sessionId, text);
                    inputView.setText("");
                }
            }
        });
        root.addView(send);
        setContentView(root);

        ChatSdk.getInstance().addMessageListener(this);
        showTranscript();
    }

    @Override
    public void onMessage(String session, List<Message2> history, Message2 message) {
        if (session.equals(sessionId)) {
            showTranscript();
        }
    }

    /** Shows the session's messages; shown messages count as read. */
    void showTranscript() {
        StringBuilder text = new StringBuilder();
        for (Message2 message : ChatManager.getInstance().getMessages(sessionId)) {
            message.notify = false;
            text.append(message.senderName).append(": ").append(message.textMsg);
            if (message.sendStatus == 3) {
                text.append(" (!)");
            }
            text.append('\n');
        }
        transcriptView.setText(text);
    }

    @Override
    protected void onDestroy() {
        ChatSdk.getInstance().removeMessageListener(this);
        if (ChatSdk.getInstance().getActivityForSession(ChatSdk.getInstance().getCurrentSession()) == this) {
            ChatSdk.getInstance().setChatActivity(null);
        }
        super.onDestroy();
    }
}
