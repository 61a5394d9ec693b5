/*
 * Runs on its own thread from startMonitor and, about every 100 ms while state is 1, posts a
 * command chosen by elapsed time: under 50 s a volume update (1), from 50 to 60 s the countdown
 * (2), and at 60 s or a negative time a stop (0). On the second pass it checks that the output
 * file has data and posts either the recording UI (3) or the permission tip (5). Once state leaves
 * 1 it waits 350 ms and posts 4 to hide the dialog.
 */
package cn.xiaoneng.recorder;

import cn.xiaoneng.q.Logger;

/**
 * 录音监控线程
 *
 */
class RecordingMonitor implements Runnable {
    final VoiceRecordController recordController;

    RecordingMonitor(VoiceRecordController recordController) {
        this.recordController = recordController;
    }

    @Override
    public void run() {
        try {
            // Sets the start time here, so getRecordingSeconds measures from monitor start rather
            // than from the recorder's own start.
            recordController.recordStartTime = System.currentTimeMillis();
            while (recordController.state == 1) {
                // 录音超过60s，则不再录制
                float seconds = recordController.getRecordingSeconds();
                if (seconds < 50) {
                    recordController.sendCommand(1, 4);
                } else if (seconds >= 50 && seconds < 60) {
                    recordController.sendCommand(2, 5);
                } else if (seconds >= 60 || seconds < 0) {
                    recordController.sendCommand(0, 6);
                }
                recordController.tickCount++;
                // Only the second pass, about 100 ms in, checks the file: a non-empty file means
                // audio is being written, an empty or missing one is reported as no recording
                // permission.
                if (recordController.tickCount == 2) {
                    if (recordController.audioFile.exists() && recordController.audioFile.length() != 0) {
                        recordController.sendCommand(3, 8);
                    } else {
                        recordController.sendCommand(5, 7);
                    }
                }
                Thread.sleep(100);
            }
            // Waits before hiding the dialog, giving the short-recording hint a moment on screen.
            Thread.sleep(350);
            recordController.sendCommand(4, 9);
        } catch (Exception ex) {
            Logger.error("Exception CountDownThread" + ex.toString());
        }
    }
}
