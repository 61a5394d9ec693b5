/*
 * Downloads a file by HTTP GET on a background thread into the "xn_audio_dir" directory and then
 * calls back on the main thread. execute takes the URL first and the target file name second;
 * doInBackground passes them to download, whose Boolean result reaches notifyFinished through
 * onPostExecute. The callback is invoked whether the download succeeded or not, since the Boolean
 * is not checked before calling it.
 */
package cn.xiaoneng.recorder;

import android.os.AsyncTask;

import cn.xiaoneng.common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载语音消息
 */
public class DownloadAudioTask extends AsyncTask {

    /**
     * May be null, in which case finishing only runs the base onPostExecute.
     */
    public Callback listener;

    public DownloadAudioTask(Callback listener) {
        super();
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return download((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        notifyFinished((Boolean) o);
    }

    /**
     * 回调接口
     */
    public interface Callback {
        /**
         * 下载完成
         */
        void onFinished();
    }

    /**
     * 下载音频文件
     *
     * @param strings
     *            音频文件地址和音频文件名
     */
    protected Boolean download(String... strings) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {

            URL url = new URL(strings[0]);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // Connection attempts give up after 6 seconds; there is no read timeout set here.
            httpURLConnection.setConnectTimeout(6000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            File messageDir = new File( (String) AppConfig.getConfig().get("xn_audio_dir"));
            // The result of mkdirs is ignored; a failure shows up later as an exception when the
            // file is opened.
            if (!messageDir.exists()) {
                messageDir.mkdirs();
            }
            String fileName = strings[1];
            File file = new File(messageDir, fileName);
            // Only status 200 writes the file; any other status leaves nothing written yet still
            // returns true.
            if (httpURLConnection.getResponseCode() == 200) {
                // 已经连接上服务器,获取音频数据流
                fileOutputStream = new FileOutputStream(file);
                inputStream = httpURLConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;

                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a bad URL, timeout or write error, yields false; the finally
            // block still runs before the value is returned.
            return false;
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        return true;
    }

    /**
     * 通知上层，下载完毕
     */
    protected void notifyFinished(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (listener != null)
            listener.onFinished();
    }

}
