/*
 * Posted by AudioRecorder.stop two seconds after a successful stop; resets and releases that
 * recorder's MediaRecorder and clears the field, after which getAmplitude returns 0.
 */
package cn.xiaoneng.recorder;

/**
 * 释放录音器
 *
 */
class StopTask implements Runnable {
    final AudioRecorder audioRecorder;

    StopTask(AudioRecorder audioRecorder) {
        this.audioRecorder = audioRecorder;
    }

    @Override
    public void run() {
        audioRecorder.recorder.reset();
        audioRecorder.recorder.release();
        audioRecorder.recorder = null;
    }
}
