/*
 * Singleton facade for the chat SDK: most calls forward to the ChatManager singleton or to
 * listeners held by ListenerManager, while the class itself keeps a map of ChatSession objects
 * keyed by session id and tracks which one is current. init must run first, because it sets up
 * AppConfig and ChatManager and records model and siteId, which later calls read. All startChat
 * variants, including startChatFromJson, funnel into startChatInternal, which asks ChatManager to
 * open a session, caches and updates it, attaches pending transfer data received through onEvent,
 * and launches the chat Activity. Results are error codes: 0 on success, 602 for a rejected
 * setting id and 604 for any other failure.
 */
package cn.xiaoneng.chat;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.activity.ShowAlbumActivity;
import cn.xiaoneng.activity.ShowCameraActivity;
import cn.xiaoneng.activity.ValuationActivity;
import cn.xiaoneng.core.ChatManager;
import cn.xiaoneng.core.ChatParams;
import cn.xiaoneng.core.ChatUserInfo;
import cn.xiaoneng.api.ChatSdkApi;
import cn.xiaoneng.api.FunctionItem;
import cn.xiaoneng.api.MessageListener;
import cn.xiaoneng.api.StatusListener;
import cn.xiaoneng.common.AppConfig;
import cn.xiaoneng.common.ToastHelper;
import cn.xiaoneng.q.DeviceUtils;
import cn.xiaoneng.q.Logger;
import cn.xiaoneng.q.TransferActionData;

import com.xiaoneng.xnchatui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSdk implements ChatSdkApi {
    /**
     * Created on the first getInstance call; the constructor is private, so getInstance is the
     * only way to obtain it.
     */
    private static ChatSdk instance = null;
    /**
     * The Activity last registered through setChatActivity; it is handed out only for the current
     * session.
     */
    private ChatActivity chatActivity = null;

    /**
     * Compares by reference, so only the exact currentSession object gets the Activity; any other
     * session, even one with the same id, gets null.
     */
    public ChatActivity getActivityForSession(ChatSession chatSession) {
        if (chatSession == currentSession) {
            return chatActivity;
        }
        return null;
    }

    public void setChatActivity(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    public void putSession(String chatSessionId, ChatSession chatSession) {
        // Null sessions and null or blank ids are ignored, so the map never holds an unusable key;
        // a duplicate id replaces the earlier session.
        if (chatSession == null || chatSessionId == null || chatSessionId.trim().length() == 0) {
            return;
        }
        sessions.put(chatSessionId, chatSession);
    }

    /**
     * Returns the cached session for the id, or a new one with only the id set (every other field
     * null) that is cached before returning; a null or blank id yields null.
     */
    public ChatSession getOrCreateSession(String chatSessionId) {
        if (chatSessionId == null || chatSessionId.trim().length() == 0) {
            return null;
        }
        ChatSession session = sessions.get(chatSessionId);
        if (session == null) {
            session = new ChatSession(this, chatSessionId, null, null, null, null, null);
        }
        sessions.put(chatSessionId, session);
        return session;
    }

    public ChatSession getCurrentSession() {
        return currentSession;
    }

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    /**
     * Package-private and read directly by FunctionItemClickHandler; it is set together with
     * currentSessionId in startChatInternal.
     */
    ChatSession currentSession = null;
    private String currentSessionId = null;
    /**
     * Filled by getOrCreateSession and putSession, keyed by the session id that ChatManager
     * returns.
     */
    public Map<String, ChatSession> sessions = new HashMap<String, ChatSession>();//sessions管理

    /**
     * 检查sdk初始化状态
     */
    @Override
    public int checkStatus(boolean ex) {
        int flag = Logger.checkStatus(ex);
        // Zero means the SDK is ready; any non-zero flag is also reported to the error listener if
        // one is registered, and it is returned either way.
        if (flag != 0) {
            if (ListenerManager.getInstance().errorListener != null) {
                ListenerManager.getInstance().errorListener.onError(flag);
            }
        }
        return flag;
    }

    /**
     * 申请运行时权限
     *
     * @return 0=参数为空或出错， 1=已发起权限申请， 2=无需申请或已全部授权
     */
    @Override
    public int requestPermissions(Activity activity, int code, String... permissions) {
        int result;
        try {
            // Starts at 1 ("request issued") and is lowered to 2 or 0 by the branches below.
            result = 1;
            // Below API 23 permissions are granted at install time, so there is nothing to
            // request.
            if (Build.VERSION.SDK_INT < 23) {
                result = 2;
            } else {
                if (activity != null && permissions != null) {
                    List<String> missing = new ArrayList<>();
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        // Null or blank entries are skipped; checkSelfPermission returns
                        // PERMISSION_GRANTED (0) when granted, so any other value marks the
                        // permission as missing. Example: a single, already granted
                        // WRITE_EXTERNAL_STORAGE leaves missing empty and the method returns 2.
                        if (permission != null && permission.trim().length() != 0
                                && ContextCompat.checkSelfPermission(activity, permission) != 0) {
                            missing.add(permission);
                        }
                    }
                    if (missing.isEmpty()) {
                        result = 2;
                    } else {
                        // Only the missing permissions are requested; the user's answer arrives
                        // later in the Activity's onRequestPermissionsResult under the given code,
                        // so the method still returns 1 here.
                        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), code);
                    }
                    return result;
                }
                // Reached only when activity or permissions is null.
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    /**
     * 初始化SDK
     */
    @Override
    public int init(Context context, String siteId, String key) {
        // Defaults model and pid to 0.
        return init(context, siteId, key, 0, 0);
    }

    /**
     * 初始化SDK
     */
    @Override
    public int init(Context context, String siteId, String key, int model, int pid) {
        // AppConfig is set up before ChatManager.init runs.
        AppConfig.init(context);//AppConfig类初始化
        int initStatus = ChatManager.getInstance().init(context, siteId, key, model, pid);//ChatManager类初始化
        // Hands ChatManager the SDK listener held by ListenerManager.
        ChatManager.getInstance().setSdkListener(ListenerManager.getInstance().getSdkListener());
        //获取锁屏管理对象
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // model is stored even when initStatus reports a failure; startChat passes it to
        // AppConfig.setup and to the chat Intent, and setFunctionItems uses it to pick the default
        // items.
        this.model = model;
        this.siteId = siteId;
        // ChatManager's init status is returned unchanged.
        return initStatus;
    }

    @Override
    public int getUnreadCount() {
        return ChatManager.getInstance().getUnreadCount();
    }

    @Override
    public void addMessageListener(MessageListener messageListener) {
        ListenerManager.getInstance().addMessageListener(messageListener);
    }

    @Override
    public void removeMessageListener(MessageListener messageListener) {
        ListenerManager.getInstance().removeMessageListener(messageListener);
    }

    @Override
    public void addStatusListener(StatusListener statusListener) {
        ListenerManager.getInstance().addStatusListener(statusListener);
    }

    @Override
    public void removeStatusListener(StatusListener statusListener) {
        ListenerManager.getInstance().removeStatusListener(statusListener);
    }

    /**
     * 设置用户信息
     */
    @Override
    public int setUserInfo(String uid, String name, int vip) {
        return ChatManager.getInstance().setUserInfo(uid, name, vip);
    }

    /**
     * 也可以使用此方法设置用户信息
     */
    @Override
    public int setUserInfo(ChatUserInfo chatUserInfo) {
        return ChatManager.getInstance().setUserInfo(chatUserInfo);
    }

    /**
     * Values 0 and 1 select the default function list in setFunctionItems; with 1,
     * startChatInternal also activates newly created sessions.
     */
    public int model = 0;

    @Override
    public int getStatus() {
        return ChatManager.getInstance().getStatus();
    }


    public String siteId = null;
    /**
     * uid from the last startChatFromJson call, so repeated JSON starts for the same uid do not
     * call setUserInfo again.
     */
    private String lastUserId = null;

    @Override
    public int startChat(Context context, String settingId, String erpParam, String userName, String entraceId, ChatParams chatParams) {
        // Uses the default chat window class (null).
        return startChat(context, settingId, erpParam, userName, entraceId, chatParams, null);
    }


    @Override
    public int startChat(Context context, String settingId, String erpParam, String userName, String entraceId,
                         ChatParams chatParams, Class<?> chatWindowClass) {
        // Not a T2D-to-T chat by default.
        return startChat(context, settingId, erpParam, userName, entraceId, chatParams, chatWindowClass, false);
    }

    @Override
    public int startChat(Context context, String settingId, String erpParam, String userName, String entraceId,
                         ChatParams chatParams, Class<?> chatWindowClass, boolean isT2DToTChat) {
        Logger.e("transfertest", settingId + "");
        // AppConfig.setup runs again with the current model on every chat start; isT2DToTChat
        // becomes the fromBackBtn flag, and createNewSession is false.
        AppConfig.setup(context, false, null, model);
        return startChatInternal(context, isT2DToTChat, false, null, settingId, erpParam, null, userName, chatParams, chatWindowClass);
    }

    /**
     * 开始对话
     *
     * @param context          android上下文接口
     * @param chatParams       对话界面参数，传null时新建
     * @param chatWindowClass  对话界面的Activity，传null时使用ChatActivity
     * @return 错误码
     */
    public int startChatInternal(Context context, boolean fromBackBtn, boolean createNewSession, String itemparam,
                                 String settingId, String erpParam, String itemId, String userName,
                                 ChatParams chatParams, Class<?> chatWindowClass) {

        try {
            // When either fromBackBtn or createNewSession is true, the call only refreshes session
            // state: no error listener call and no Activity launch.
            if (chatParams == null) {
                chatParams = new ChatParams();
            }
            if (chatWindowClass == null) {
                chatWindowClass = ChatActivity.class;
            }
            // The chosen window class name travels inside chatParams to
            // ChatManager.openChatSession.
            chatParams.chatWindowClassName = chatWindowClass.getName();
            Logger.e("获取包名 chatParams.chatWindowClassName=" + chatParams.chatWindowClassName);
            // Returns either a session id or one of the two marker strings checked below.
            String sessionId = ChatManager.getInstance().openChatSession(settingId, erpParam, itemId, userName, chatParams);
            if (sessionId == null) {
                if (ListenerManager.getInstance().errorListener != null && !fromBackBtn && !createNewSession) {
                    ListenerManager.getInstance().errorListener.onError(604);
                }
                return 604;
            }
            // Handled exactly like a null id: error 604.
            if (sessionId.equals("initsdkfailed")) {
                if (ListenerManager.getInstance().errorListener != null && !fromBackBtn && !createNewSession) {
                    ListenerManager.getInstance().errorListener.onError(604);
                }
                return 604;
            }
            // A rejected setting id returns 602 without notifying the error listener.
            if (sessionId.equals("settingiderror")) {
                return 602;
            }
            ChatSession session = getOrCreateSession(sessionId);
            // Overwrites the session's fields with this call's arguments, so a cached session
            // picks up the new setting id, user name and params.
            session.update(this, sessionId, settingId, erpParam, itemId, userName, chatParams);
            // With fromBackBtn set, the current session is replaced only if none exists yet;
            // otherwise the session opened by this call becomes current.
            if (currentSession == null || !fromBackBtn) {
                currentSession = session;
                currentSessionId = sessionId;
            }
            Logger.e("transfertest", "getChatSessionAndChatData 0:");
            // transferData is set by onEvent with id 100; it is attached only when this session's
            // userId equals the transfer's transferUserId.
            if (transferData != null) {
                Logger.e("transfertest", "getChatSessionAndChatData 1");
                if (session.userId.equals(transferData.transferUserId)) {
                    Logger.e("transfertest", "getChatSessionAndChatData 2");
                    session.transferData = transferData;
                }
            }
            // The same object getOrCreateSession already cached, so this put changes nothing in
            // the map.
            putSession(sessionId, session);
            // In model 1, a session created through createNewSession is activated right away.
            if (createNewSession && model == 1) {
                ChatManager.getInstance().activateSession(sessionId, 1);
            }
            if (createNewSession) {
                return 0;
            }
            if (fromBackBtn) {
                return 0;
            }
            Intent intent = new Intent(context, chatWindowClass);
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("model", model);
            intent.putExtra("chatSessionId", sessionId);

            context.startActivity(intent);
            return 0;
        } catch (Exception e) {
            Logger.e("Exception onT2DToTChat ", e.toString());
        }
        // Any exception above ends here and yields 604, with the listener notified under the same
        // conditions as the other 604 paths.
        if (ListenerManager.getInstance().errorListener != null && !fromBackBtn && !createNewSession) {
            ListenerManager.getInstance().errorListener.onError(604);
        }
        return 604;
    }

    //获取锁屏的对象
    public KeyguardManager keyguardManager = null;

    /**
     * Created in setFunctionItems; FunctionItemClickHandler uses it to show toasts, so it is null
     * until setFunctionItems has run.
     */
    ToastHelper tipHelper;
    /**
     * Last transfer received through onEvent; read by startChatInternal.
     */
    public TransferActionData transferData = null;

    @Override
    public void setFunctionItems(List<FunctionItem> itemlist, final Context context) {
        tipHelper = new ToastHelper();
        // With a null list, the defaults are photo and camera, plus one valuation item (type 2) in
        // model 0, or four items of types 2 to 5 with no Activity in model 1; any other model gets
        // only the first two.
        if (itemlist == null) {
            itemlist = new ArrayList<>();
            FunctionItem photo = new FunctionItem();
            photo.type = 0;
            photo.name = context.getResources().getString(R.string.xn_functionSettingsBody1);
            photo.activityClass = ShowAlbumActivity.class;
            photo.iconRes = R.drawable.chat_photo_style;
            itemlist.add(photo);
            FunctionItem camera = new FunctionItem();
            camera.type = 1;
            camera.name = context.getResources().getString(R.string.xn_functionSettingsBody2);
            camera.activityClass = ShowCameraActivity.class;
            camera.iconRes = R.drawable.chat_camera_style;
            itemlist.add(camera);
            if (model == 0) {
                FunctionItem valuation = new FunctionItem();
                valuation.type = 2;
                valuation.name = context.getResources().getString(R.string.xn_functionSettingsBody3);
                valuation.activityClass = ValuationActivity.class;
                valuation.iconRes = R.drawable.chat_summary_style;
                itemlist.add(valuation);
            } else if (model == 1) {
                FunctionItem phrases = new FunctionItem();
                phrases.type = 2;
                phrases.name = context.getResources().getString(R.string.xn_functionSettingsBody4);
                phrases.activityClass = null;
                phrases.iconRes = R.drawable.chat_phrase_style;
                itemlist.add(phrases);

                FunctionItem summary = new FunctionItem();
                summary.type = 3;
                summary.name = context.getResources().getString(R.string.xn_functionSettingsBody5);
                summary.activityClass = null;
                summary.iconRes = R.drawable.chat_summary_style;
                itemlist.add(summary);

                FunctionItem blacklist = new FunctionItem();
                blacklist.type = 4;
                blacklist.name = context.getResources().getString(R.string.xn_functionSettingsBody6);
                blacklist.activityClass = null;

                blacklist.iconRes = R.drawable.chat_blacklist_style;
                itemlist.add(blacklist);
                FunctionItem conclusion = new FunctionItem();
                conclusion.type = 5;
                conclusion.name = context.getResources().getString(R.string.xn_functionSettingsBody7);
                conclusion.activityClass = null;
                conclusion.iconRes = R.drawable.chat_conclusion_style;
                itemlist.add(conclusion);

            }

        } else {
            for (int i = 0; i < itemlist.size(); i++) {
                // Caller-supplied items are matched by display name against the string resources
                // of the current locale; a match gets its activityClass and icon filled in, and an
                // item with no match is left as it is.
                if (itemlist.get(i).name.equals(context.getResources().getString(R.string.xn_functionSettingsBody1))) {
                    itemlist.get(i).activityClass = ShowAlbumActivity.class;
                    itemlist.get(i).iconRes = R.drawable.chat_photo_style;
                } else if (itemlist.get(i).name.equals(context.getResources().getString(R.string.xn_functionSettingsBody2))) {
                    itemlist.get(i).activityClass = ShowCameraActivity.class;
                    itemlist.get(i).iconRes = R.drawable.chat_camera_style;
                } else if (itemlist.get(i).name.equals(context.getResources().getString(R.string.xn_functionSettingsBody3))) {
                    itemlist.get(i).activityClass = ValuationActivity.class;
                    itemlist.get(i).iconRes = R.drawable.chat_summary_style;
                } else if (itemlist.get(i).name.equals(context.getResources().getString(R.string.xn_functionSettingsBody4))) {
                    itemlist.get(i).activityClass = null;
                    itemlist.get(i).iconRes = R.drawable.chat_summary_style;
                }
            }
        }

        // The handler receives the same list, so a clicked position indexes directly into it.
        FunctionListManager.getInstance().setFunctionItems(itemlist, new FunctionItemClickHandler(this, itemlist));
    }

    /**
     * 0 for a visitor and 1 otherwise; set by setVisitorState and copied into ChatParams by
     * startChatFromJson.
     */
    private int visitorState = 0;

    @Override
    public void sendBitmap(String sessionId, String title, String from, Bitmap bitmap) {

    }

    /**
     * 重置对话
     */
    @Override
    public void resetChat() {
        Logger.debug("", "2");
        if (ListenerManager.getInstance().chatWindowListener != null) {
            ListenerManager.getInstance().chatWindowListener.onReset();
        }
    }

    /**
     * 退出
     */
    @Override
    public void disconnect() {
        ChatManager.getInstance().disconnect();
    }

    /**
     * 处理SDK中的事件
     */
    @Override
    public void onEvent(int eventId, String message, TransferActionData transferActionData, int nLeaveWordType, int nNum, int nAutoCloseTalkTime) {
        // Only ids 100 (transfer) and 102 (refuse state) change any state; other ids do nothing.
        if (eventId == 100) {
            if (transferActionData == null) {
                return;
            }
            try {
                // Stored before notifying anyone, so a later startChatInternal can attach it to
                // the session whose user id matches.
                transferData = transferActionData;
                Logger.e("transfertest", "3333 _transferActionData.srcId:" + transferData.srcId + ",transferActionData.transferUserId:" + transferData.transferUserId);
                if (ListenerManager.getInstance().chatWindowListener != null) {
                    ListenerManager.getInstance().chatWindowListener.onTransfer(transferActionData);
                }
                ChatManager.getInstance().handleTransfer(transferActionData);
            } catch (Exception e) {
                Logger.e("Exception onT2DToTChat ", e.toString());
            }
        } else if (eventId == 101) {
            try {
                if (sessions == null) {
                    return;
                }
            } catch (Exception e) {
                Logger.e("Exception onT2DToTChat ", e.toString());
            }
        } else if (eventId == 102) {
            try {
                ChatSession chatSession = getCurrentSession();
                if (chatSession != null) {
                    // The auto-close time value is stored as refuseState, which
                    // FunctionItemClickHandler compares with 0 and 1.
                    chatSession.refuseState = nAutoCloseTalkTime;
                }
                if (ListenerManager.getInstance().chatWindowListener != null) {
                    ListenerManager.getInstance().chatWindowListener.onRefuseStateChanged(true, nAutoCloseTalkTime);
                }
            } catch (Exception e) {
                Logger.e("Exception onT2DToTChat ", e.toString());
            }
        }
    }

    @Override
    public void clearCache() {
        try {
            // Four directory paths are read from the AppConfig map; only the entries directly
            // inside each directory are deleted, because File.delete does not remove non-empty
            // subdirectories.
            String[] caches = {(String) AppConfig.getConfig().get(""), (String) AppConfig.getConfig().get("xn_pic_thumb_dir"),
                    (String) AppConfig.getConfig().get("xn_audio_dir"), (String) AppConfig.getConfig().get("xn_file_dir")};
            for (int i = 0; i < caches.length; i++) {
                File cacheFiles = new File(caches[i]);
                String[] nameList = cacheFiles.list();
                if (!cacheFiles.exists() || nameList.length == 0) {
                    continue;
                }
                for (int j = 0; j < nameList.length; j++) {
                    File cacheFile = new File(caches[i] + "/" + nameList[j]);
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("Exception clearCache ", e.toString());
        }
    }

    @Override
    public int startChatFromJson(Context context, String json, String entraceId) {
        JSONObject jobj = null;
        try {
            // Malformed JSON returns 604 without calling the error listener.
            jobj = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return 604;
        }
        // Missing keys fall back to "" for strings and 0 for numbers.
        String settingId = jobj.optString("settingid", "");
        String erpParam = jobj.optString("erpparam", "");
        String uname = jobj.optString("uname", "");
        String flashserver = jobj.optString("flashserver", "");
        String uid = jobj.optString("uid", "");
        int ulevel = jobj.optInt("ulevel", 0);
        String destid = jobj.optString("destid", "");
        String itemid = jobj.optString("itemid", "");
        String itemparam = jobj.optString("itemparam", "");
        String ref = jobj.optString("ref", "");
        String title = jobj.optString("", "");
        int groupType = jobj.optInt("single", 0);
        // The server URL and single mode from the JSON are applied on every call, including empty
        // values.
        ChatManager.getInstance().setServerUrl(flashserver);
        ChatManager.getInstance().setSingleMode(groupType);
        // User info is set only when the uid differs from the previous call, so the first call
        // always sets it.
        if (lastUserId == null || !lastUserId.equals(uid)) {
            lastUserId = uid;
            setUserInfo(uid, uname, ulevel);
        }
        //1.拼接对话界面参数
        ChatParams params = new ChatParams();
        params.pageUrl = "";
        params.erpParam = erpParam;
        params.visitorState = visitorState;
        params.title = title;// 访问页面的页面标题
        params.ref = ref;// 来访来源
        Logger.debug("title:" + title, ",ref:" + ref);
        params.options.itemId = itemid;// 商品id
        params.options.showItem = 1;
        // itemid empty or null turns item display off, while the item card flags stay 1.
        if (TextUtils.isEmpty(itemid)) {
            params.options.showItem = 0;
        }
        params.options.showItemCard = 1;
        params.options.sendItemCard = 1;
        params.options.itemParam = itemparam;
        //2.调用sdk的startChat开启对话
        return startChat(context, settingId, erpParam, uname, entraceId, params);
    }

    @Override
    public String getDeviceId(Context context) {
        // Passes null as the second argument.
        return DeviceUtils.getDeviceId(context, null);
    }

    @Override
    public void setChatTitle(String title) {
        if (ListenerManager.getInstance().chatWindowListener != null) {
            ListenerManager.getInstance().chatWindowListener.onTitleChanged(title);
        }
    }

    @Override
    public void addJavascriptBridge(Context context, WebView webView, final String sessionId) {
        // Exposes a JsBridge bound to this session id to the page's JavaScript under a fixed
        // interface name.
        webView.addJavascriptInterface(new JsBridge(this, context, sessionId), "ntalker");
    }

    @Override
    public void setVisitorState(boolean isVisitor) {
        // true maps to 0 and false to 1.
        if (isVisitor) {
            visitorState = 0;
        } else {
            visitorState = 1;
        }

    }

    @Override
    public void setDebugMode(boolean isDebuge) {
        ChatManager.getInstance().setDebugMode(isDebuge);
    }

    @Override
    public void setChatMode(int chatMode) {
        ChatManager.getInstance().setChatMode(chatMode);
    }

    @Override
    public void setServerUrl(String serverUrl) {
        ChatManager.getInstance().setServerUrl(serverUrl);
    }

    //============================以下是单例模式=======================
    private ChatSdk() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static ChatSdk getInstance() {
        if (ChatSdk.instance == null) {
            ChatSdk.instance = new ChatSdk();
        }
        return ChatSdk.instance;
    }

}
