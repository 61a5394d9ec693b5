/*
 * Records microphone audio to an AMR-NB file in the configured "xn_audio_dir" directory and
 * reports its duration and peak amplitude. The constructor fixes the output path. start configures
 * and starts the MediaRecorder only when external storage is mounted and the parent directory
 * exists or can be made. stop measures elapsed seconds from the start timestamp and, two seconds
 * after a successful stop, a posted StopTask resets, releases and nulls the MediaRecorder, so
 * getAmplitude returns 0 from then on.
 */
package cn.xiaoneng.recorder;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import cn.xiaoneng.common.AppConfig;
import cn.xiaoneng.q.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 音频录制
 *
 */
public class AudioRecorder {
    /**
     * Package-visible so StopTask can reset, release and clear it after a stop.
     */
    MediaRecorder recorder;
    private String filePath;
    /**
     * Wall-clock milliseconds taken just before recording starts; 0 means not started or already
     * stopped, which stop's catch block uses to decide whether to release.
     */
    private long startTime = 0;
    private static final int SAMPLE_RATE = 8000;

    public AudioRecorder(String path) {
        recorder = new MediaRecorder();
        filePath = resolvePath(path);
    }

    /**
     * 输出路径
     *
     * @param path 指定音频文件保存路径
     * @return 返回音频文件全路径名称
     */

    public String resolvePath(String path) {
        String result = path;
        // ".amr" is appended only when the name has no dot, so "1700as" becomes "1700as.amr" while
        // "a.wav" is kept as is.
        if (!path.contains(".")) {
            result = path + ".amr";
        }

        // The directory value is joined by plain concatenation with no separator added, so it must
        // end with a separator for the file to land inside that directory.
        return (String) AppConfig.getConfig().get("xn_audio_dir") + result;
    }

    /**
     * 开始录音
     *
     * @return 音频文件全路径名称
     */

    public String start() throws IllegalStateException, IOException, Exception {
        // Stays null when storage is not mounted, the directory cannot be made, or any setup step
        // throws; callers treat a null or blank result as a failed start.
        String result = null;
        try {
            String state = android.os.Environment.getExternalStorageState();

            if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
                Logger.warn("SD Card is not mounted,It is  " + state + ".");
            } else {

                File directory = new File(filePath).getParentFile();
                if (!directory.exists() && !directory.mkdirs()) {
                    Logger.warn("Path to file could not be created");
                } else {
                    // MediaRecorder needs this order: source before output format, format before
                    // encoder and output file, and prepare before start, otherwise it throws
                    // IllegalStateException.
                    recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                    recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    recorder.setAudioSamplingRate(SAMPLE_RATE);
                    recorder.setOutputFile(filePath);
                    recorder.prepare();
                    startTime = System.currentTimeMillis();
                    recorder.start();
                    result = filePath;
                }
            }
        } catch (Exception ex) {
            Logger.error("Exception getAmplitude " + ex.toString());
        }
        return result;
    }

    /**
     * 录音时间长度，单位秒
     *
     * @return 录音时长
     */
    public float stop() {
        float seconds = 0;

        try {
            recorder.stop();

            // Elapsed wall time in seconds, e.g. 3250 ms since start gives 3.25.
            float elapsed = (System.currentTimeMillis() - startTime) / 1000f;
            // The Handler binds to the calling thread's Looper, so the delayed release runs on
            // that same thread two seconds later.
            Handler handler = new Handler();
            handler.postDelayed(new StopTask(this), 2000);
            if (elapsed < 0 && startTime <= 0) {
                return seconds;
            }
            seconds = elapsed;
            startTime = 0;
        } catch (Exception ex) {
            Logger.warn("Exception ", ex.toString());
            // A stop that failed on a started recording releases it here. After a successful stop
            // startTime is 0 and the posted StopTask releases it, so a repeated stop leaves it.
            if (recorder != null && startTime > 0) {
                try {
                    recorder.reset();
                    recorder.release();
                } catch (Exception e) {
                    Logger.warn("Exception ", e.toString());
                }
                recorder = null;
            }
        }

        return seconds;
    }

    /**
     * 获得录音最大振幅
     *
     * @return 最大振幅
     */
    public double getAmplitude() {
        double result = 0;
        try {
            if (recorder != null) {
                // MediaRecorder reports the largest amplitude sampled since the previous call, so
                // repeated polling gives the peak of each interval; 0 is returned once the
                // recorder is null or on any exception.
                result = recorder.getMaxAmplitude();
            }

        } catch (Exception ex) {
            Logger.error("Exception getAmplitude " + ex.toString());
        }

        return result;
    }
}
