package image.loader.util;

import java.io.File;

public class FileManager {

	/**
	 * 获取储存Image的目录
	 */
	public static String getSaveFilePath() {
		if (CommonUtil.hasSDCard()) {
			File file = new File("/StoreApp/ImageCache/");
			if (!file.exists()) {
				file.mkdirs();
			}
			return "/StoreApp/ImageCache/";
		} else {
			// Unlike the branch above, this path's directory is never created here.
			return CommonUtil.getRootFilePath() + "/StoreApp/ImageCache/";
		}
	}

}
