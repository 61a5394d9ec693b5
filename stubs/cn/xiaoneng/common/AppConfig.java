// Stand-in for the xiaoneng chat SDK's app configuration (not served): sets up the SDK's context
// and its folders (root, picture thumbnails, audio, files) under the app's files folder.
package cn.xiaoneng.common;

import android.content.Context;

import cn.xiaoneng.core.SdkCore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class AppConfig {

    private static final Map<String, Object> CONFIG = new HashMap<String, Object>();

    private AppConfig() {
    }

    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SdkCore.getInstance().context = app;
        String root = new File(app.getFilesDir(), "xiaoneng").getAbsolutePath() + "/";
        CONFIG.put("", root);
        CONFIG.put("xn_pic_thumb_dir", root + "thumb/");
        CONFIG.put("xn_audio_dir", root + "audio/");
        CONFIG.put("xn_file_dir", root + "file/");
        for (Object dir : CONFIG.values()) {
            new File((String) dir).mkdirs();
        }
    }

    /** Sets the SDK up for a chat window of the given model, if init has not run yet. */
    public static synchronized void setup(Context context, boolean debug, String serverUrl, int model) {
        if (SdkCore.getInstance().context == null) {
            init(context);
        }
    }

    public static synchronized Map<String, Object> getConfig() {
        return CONFIG;
    }
}
