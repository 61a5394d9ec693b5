/*
 * Returns the image cache directory path, creating it on external storage when CommonUtil reports
 * an SD card.
 */
package image.loader.util;

import java.io.File;

import android.os.Environment;

public class FileManager {

	/**
	 * 获取储存Image的目录
	 */
	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			String path = Environment.getExternalStorageDirectory().getPath() + "/StoreApp/ImageCache/";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			return path;
		} else {
			// Unlike the SD card branch, this path is returned without creating the directory.
			return CommonUtil.getRootFilePath() + "/StoreApp/ImageCache/";
		}
	}

}
