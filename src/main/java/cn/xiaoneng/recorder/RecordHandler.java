/*
 * Applies UI commands that VoiceRecordController.sendCommand posts as integer codes from the touch
 * listener, the monitor thread and the call-state listener, running them on the Looper thread that
 * created the controller. Code 0 stops a running recording and may send it, 1 refreshes the volume
 * image, 2 shows the last-ten-seconds countdown, 3 switches the button to its recording look and
 * shows the dialog, 4 hides the dialog and 5 shows the permission toast. Every branch reads and
 * writes the controller's package fields directly.
 */
package cn.xiaoneng.recorder;

import android.os.Handler;
import android.os.Message;

import cn.xiaoneng.q.Logger;

import com.xiaoneng.xnchatui.R;

/**
 * 录音状态处理Handler
 *
 */
class RecordHandler extends Handler {
    final VoiceRecordController recordController;

    RecordHandler(VoiceRecordController recorder) {
        recordController = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 0: // 重置
                    // The state check makes code 0 take effect once per recording: the monitor
                    // keeps posting 0 after 60 s and a touch-up also posts 0, but only the first
                    // one seen while state is 1 stops the recorder.
                    if (recordController.state == 1) {
                        recordController.state = 0;
                        recordController.recordSeconds = recordController.recorder.stop();
                        recordController.stopMonitor();
                        // A finger slid more than 100 px above the touch-down point with no
                        // incoming call means the recording is dropped; otherwise finishRecording
                        // decides whether it is long enough to send.
                        if ((recordController.touchDownY - recordController.currentY > 100) && (!recordController.interrupted)) {
                        } else {
                            recordController.finishRecording();
                        }
                    }
                    recordController.button.setText(recordController.context.getResources().getString(R.string.xn_sdk_presstalk)); // 空闲状态第一行文字
                    recordController.button.setBackgroundResource(R.drawable.record1);
                    break;

                case 1: // 更新音量
                    recordController.updateVolumeImage();
                    break;

                case 2: // 倒计时

                    // Reduces to elapsed seconds minus 50, e.g. 53.7 s truncates to 53 and gives
                    // 3, selecting volumeImages[3]; clamping to 0..9 keeps the index inside the
                    // ten-entry array, and -1 (not started) becomes 0.
                    int countdown = 10 - (60 - (int) recordController.getRecordingSeconds());

                    countdown = countdown < 0 ? 0 : countdown;
                    countdown = countdown > 9 ? 9 : countdown;
                    // Redraws only when the digit changes, since the monitor posts code 2 about
                    // every 100 ms.
                    if (recordController.lastCountdown != countdown) {
                        recordController.lastCountdown = countdown;
                        recordController.volumeImage.setText(recordController.slideText);
                        recordController.volumeImage.setBackgroundResource(recordController.volumeImages[countdown]);
                    }
                    break;
                case 3: // 录音中
                    recordController.button.setText(recordController.context.getResources().getString(R.string.xn_sdk_loosestop));
                    recordController.button.setBackgroundResource(R.drawable.record2);
                    recordController.showDialog();
                    break;
                case 4: // 隐藏对话框

                    if (recordController.dialog.isShowing()) {
                        recordController.dialog.dismiss();
                    }
                    recordController.button.setText(recordController.context.getResources().getString(R.string.xn_sdk_presstalk));
                    recordController.button.setBackgroundResource(R.drawable.record1);
                    break;
                case 5: // 无录音权限提示
                    recordController.tipHelper.show(recordController.context, recordController.context.getResources().getString(R.string.xn_toast_authority));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure, such as a dialog or view not yet created, is logged and the message is
            // dropped.
            Logger.error("Exception recordingHandler" + e.toString());
        }
    }
}
