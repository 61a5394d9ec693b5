// Stand-in for the xUtils3 library (org.xutils.x), which no registry serves: entry point to the
// small HTTP and image-binding replacement in this folder.
package org.xutils;

import android.app.Application;

import org.xutils.http.HttpManager;
import org.xutils.image.ImageManager;

public final class x {

    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static class Ext {
        /** Called where the program starts (the application class); nothing here needs the application. */
        public static void init(Application application) {
        }
    }
}
