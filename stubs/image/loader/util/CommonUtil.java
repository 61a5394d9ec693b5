// Stand-in for the image-loader utility that the first-commit image/loader/util/FileManager
// calls (a library not served): whether external storage is mounted, and the app's root folder.
package image.loader.util;

import android.os.Environment;

public final class CommonUtil {

    private CommonUtil() {
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getRootFilePath() {
        return Environment.getDataDirectory().getAbsolutePath();
    }
}
