package cn.xiaoneng.recorder;

/**
 * 释放录音器
 *
 */
class StopTask implements Runnable {
    final AudioRecorder musicService;

    StopTask(AudioRecorder audioRecorder) {
        musicService = audioRecorder;
    }

    @Override
    public void run() {
        // Reset comes before release. After this the recorder cannot be reused, so the field is
        // cleared.
        musicService.recorder.reset();
        musicService.recorder.release();
        musicService.recorder = null;
    }
}
