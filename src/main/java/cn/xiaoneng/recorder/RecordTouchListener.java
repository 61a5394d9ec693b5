/*
 * Drives press-and-hold voice recording from touch events on the record button, working directly
 * on VoiceRecordController's shared fields. A press checks the session's leave flag and
 * permissions, finishes any previous recording, builds the dialog, starts an AudioRecorder on a
 * new file and starts the monitor thread. Moving shows a release-to-cancel hint once the finger is
 * more than 100 px above the press point; lifting or a cancelled gesture posts code 0 so
 * RecordHandler stops the recorder and may send the message. onTouch returns true in every path,
 * so the button keeps receiving the rest of the gesture.
 */
package cn.xiaoneng.recorder;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import cn.xiaoneng.core.ChatManager;
import cn.xiaoneng.chat.ChatSdk;
import cn.xiaoneng.common.ToastHelper;
import cn.xiaoneng.q.Logger;

import com.xiaoneng.xnchatui.R;

import java.io.File;

/**
 * 录音按钮触摸监听
 *
 */
class RecordTouchListener implements View.OnTouchListener {
    final VoiceRecordController recController;

    RecordTouchListener(VoiceRecordController recorder) {
        recController = recorder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Created lazily because the controller's constructor may have copied a null helper
            // from the layout.
            if (recController.tipHelper == null)
                recController.tipHelper = new ToastHelper();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // When the current session is marked as left, a toast is shown and the press
                    // is consumed without recording.
                    if (ChatSdk.getInstance().getCurrentSession().isLeave) {
                        recController.tipHelper.show(v.getContext(), v.getResources().getString(R.string.xn_leave));
                        return true;
                    }
                    String[] strings = new String[3];
                    strings[0] = "android.permission.READ_PHONE_STATE";
                    strings[1] = "android.permission.RECORD_AUDIO";
                    strings[2] = "android.permission.WRITE_EXTERNAL_STORAGE";
                    // A result of 1 from the permission request ends the press here with no
                    // recording started.
                    int authorCode = ChatSdk.getInstance().requestPermissions((Activity) recController.context, 200, strings);
                    if (authorCode == 1) {
                        return true;
                    }
                    // Per-gesture flags are cleared; tickCount goes back to 0 so the monitor's
                    // second-tick file check runs again for this recording.
                    recController.cancelled = false;
                    recController.interrupted = false;
                    recController.tickCount = 0;

                    // Called on the controller held by ChatManager rather than recController,
                    // while recordSeconds still holds the previous recording's length, before it
                    // is cleared below.
                    ChatManager.getInstance().voiceRecordController.finishRecording();

                    if (recController.dialog != null && recController.dialog.isShowing()) {
                        recController.dialog.dismiss();
                        recController.button.setText(recController.context.getResources().getString(R.string.xn_sdk_presstalk));
                        recController.button.setBackgroundResource(R.drawable.record1);
                    }
                    recController.errorFlag = 0;
                    // State 1 means a recording is already running, so a second press does not
                    // start another.
                    if (recController.state != 1) {
                        try {
                            recController.createDialog();
                            // The name has no dot, so AudioRecorder.resolvePath appends ".amr" to
                            // it.
                            String audiofile = System.currentTimeMillis() + "as";
                            recController.recorder = new AudioRecorder(audiofile); // fileName

                            // State becomes 1 before starting so the monitor loop and
                            // RecordHandler's code 0 treat this recording as active.
                            recController.state = 1;
                            recController.recordSeconds = 0;
                            recController.audioPath = recController.recorder.start();
                            if (recController.audioPath == null || recController.audioPath.trim().length() == 0) {
                                Logger.warn("start record failed!");
                                recController.button.setText(recController.context.getResources().getString(R.string.xn_sdk_presstalk));
                                recController.state = 0;
                                recController.tipHelper.show(recController.context, recController.context.getResources().getString(R.string.xn_toast_authority));
                                // resetRecorder hides the dialog and stops the recorder that
                                // failed to start.
                                recController.resetRecorder();
                                break;
                            }
                            // Kept so the monitor and finishRecording can check that the file
                            // exists and has data.
                            recController.audioFile = new File(recController.audioPath);
                            recController.startMonitor();
                            // The press position is recorded only after a successful start; MOVE
                            // and UP compare against it.
                            recController.touchDownY = event.getY();
                        } catch (Exception ex) {
                            // errorFlag 1 stops later MOVE, UP and CANCEL events from updating
                            // currentY for this gesture.
                            recController.errorFlag = 1;
                            recController.resetRecorder();
                            recController.tipHelper.show(recController.context, recController.context.getResources().getString(R.string.xn_toast_authority));
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    recController.cancelled = false;
                    if (recController.errorFlag == 0) {
                        recController.currentY = event.getY();
                    }
                    // Code 0 makes RecordHandler stop the recorder and then finish or drop the
                    // recording according to the slide distance.
                    recController.sendCommand(0, 2);
                    recController.button.setText(recController.context.getResources().getString(R.string.xn_sdk_presstalk));
                    recController.button.setBackgroundResource(R.drawable.record1);
                    break;
                case MotionEvent.ACTION_MOVE:
                    recController.cancelled = false;
                    if (recController.errorFlag == 0) {
                        recController.currentY = event.getY();
                        // Distances are measured upward in pixels, e.g. pressed at y 800 and now
                        // at 650 gives 150 > 100, so the volume view is hidden and the release
                        // hint shown.
                        if (recController.touchDownY - recController.currentY > 100) {
                            recController.volumeImage.setVisibility(View.GONE);
                            recController.cancelHint.setText(recController.releaseText);
                            recController.cancelHint.setVisibility(View.VISIBLE);
                        } else if (recController.touchDownY - recController.currentY <= 100) {
                            recController.cancelHint.setVisibility(View.GONE);
                            recController.volumeImage.setText(recController.slideText);
                            recController.volumeImage.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture sets cancelled so finishRecording will not send the file
                    // even if it is long enough.
                    recController.cancelled = true;
                    if (recController.errorFlag == 0) {

                        recController.currentY = event.getY();
                    }
                    recController.sendCommand(0, 3);
                    recController.button.setText(recController.context.getResources().getString(R.string.xn_sdk_presstalk));
                    recController.button.setBackgroundResource(R.drawable.record1);
                    break;
                default:
                    // Any other action clears the cancel flag and resets the recorder.
                    recController.cancelled = false;
                    recController.resetRecorder();
                    break;
            }
        } catch (Exception ex) {
            Logger.error("Exception initRecordFunction onTouch " + ex.toString());
        }
        return true;
    }
}
