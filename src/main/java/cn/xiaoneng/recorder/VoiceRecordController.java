/*
 * Coordinates press-to-talk voice messages by holding the button, dialog views, AudioRecorder and
 * the shared state that RecordTouchListener, RecordingMonitor and RecordHandler read and write.
 * Touch events start a recorder and the monitor thread; the monitor and the call listener post
 * integer codes through sendCommand to RecordHandler, which updates the dialog and on code 0 stops
 * the recorder and calls finishRecording. finishRecording sends recordings of at least one second
 * as a VoiceMessage. A ringing call sets interrupted and stops the recording, and release drops
 * pending messages and the handler.
 */
package cn.xiaoneng.recorder;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.xiaoneng.chat.ChatSdk;
import cn.xiaoneng.common.ToastHelper;
import cn.xiaoneng.message.MessageManager;
import cn.xiaoneng.msg.VoiceMessage;
import cn.xiaoneng.uiview.FaceRelativeLayout;
import cn.xiaoneng.q.Logger;

import com.growingio.android.sdk.agent.VdsAgent;
import com.xiaoneng.xnchatui.R;

import java.io.File;

/**
 * 声音录制控制类
 * <p>
 *
 */
public class VoiceRecordController extends PhoneStateListener {
    // Handler 消息类型
    private final int msgReset = 0;
    private final int msgUpdateVolume = 1;
    private final int msgCountdown = 2;
    private final int msgStopped = 3;
    private final int msgDismiss = 4;
    private final int msgNoPermission = 5;
    /* 录音的最小控制单元 */
    private static final int INITIAL_VALUE_ZERO = 0;
    private static final int INITIAL_VALUE_ONE = 1;
    /**
     * Upper bound, in whole seconds, for the length stored in a sent VoiceMessage.
     */
    private static final int MAX_SECONDS = 60;
    /* 当前的状态 */
    public static final int RINGING_STATE = 1;
    /* 当前状态 */
    public int state = INITIAL_VALUE_ZERO;

    // 录音软件的控件
    TextView volumeImage;
    TextView cancelHint;
    private TextView shortHint;
    Dialog dialog;
    Button button;
    Context context;// 页面

    // 是录音的文件路径
    String audioPath = null;

    // 是录音的声音的文件
    File audioFile;
    /**
     * Filled from AudioRecorder.stop when RecordHandler handles code 0, and cleared to 0 at each
     * new press.
     */
    float recordSeconds = 0;//记录时间长度

    /**
     * Set by the monitor thread and cleared by stopMonitor; 0 makes getRecordingSeconds return -1.
     */
    public long recordStartTime = 0;//开始录音的时间
    float touchDownY, currentY; // 用来存触屏事件的值
    boolean cancelled = false;
    /**
     * Set to 1 when starting a recording throws, which freezes currentY for the rest of the
     * gesture.
     */
    int errorFlag = 0; // 用于记录错误退出

    /**
     * Set by a ringing call so RecordHandler finishes the recording even when the finger was slid
     * up to cancel.
     */
    boolean interrupted = false; // 判断是否在录音过程中中断

    private String pendingText = null;
    String releaseText=null;
    String slideText=null;

    /**
     * Indexed by the countdown digit 0..9, so at 50 s entry 0 (ll9) is shown and at 59 s entry 9
     * (ll0).
     */
    int[] volumeImages = {
            R.drawable.ll9,
            R.drawable.ll8,
            R.drawable.ll7,
            R.drawable.ll6,
            R.drawable.ll5,
            R.drawable.ll4,
            R.drawable.ll3,
            R.drawable.ll2,
            R.drawable.ll1,
            R.drawable.ll0};
  /* 录音参数 */
    AudioRecorder recorder;
    /**
     * 重置录音功能
     */
    final void resetRecorder() {
        try {
            // Throws when no dialog has been built yet; the catch logs it and the recorder is then
            // not stopped.
            if (dialog.isShowing()) {
                dialog.dismiss();// 如果对话框正在显示，则隐藏

                button.setText(context.getResources().getString(R.string.xn_sdk_presstalk)); // 空闲状态第一行文字
                button.setBackgroundResource(R.drawable.record1);
            }
            recorder.stop();
        } catch (Exception ex) {
            Logger.error("Exception resetRecorder" + ex.toString());
        }
    }

    /**
     * 创建录音功能控件dailog
     */
    final void createDialog() {
        try {
            // A new dialog is built on every press, and the view and text fields are refreshed
            // from its layout.
            dialog = new Dialog(context, R.style.DialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐去标题
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.xn_dialog_myvioce);
            volumeImage = (TextView) dialog.findViewById(R.id.dialog_img);
            cancelHint = (TextView) dialog.findViewById(R.id.dialog_img2);
            shortHint = (TextView) dialog.findViewById(R.id.dialog_img3);
            releaseText= context.getResources().getString(R.string.xn_releasetotalk);
            slideText=context.getResources().getString(R.string.xn_fingerslip_totalk);

            dialog.setCanceledOnTouchOutside(false);
            // Not cancelable, so the back key or an outside touch cannot close it in the middle of
            // a recording.
            dialog.setCancelable(false);
        } catch (Exception ex) {
            Logger.error("Exception setVoiceDialog " + ex.toString());
        }
    }

    /**
     * 显示语音控件
     */
    final void showDialog() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                VdsAgent.showDialog(dialog);
            }
        } catch (Exception ex) {
            Logger.error("Exception showVoiceDialog " + ex.toString());
        }
    }

    /**
     * 更新音量图片
     */
    final void updateVolumeImage() {
        try {
            // Maps the peak amplitude to seven images, e.g. 4000 falls in 3200..5000 and shows
            // sy5; values of 10 or less or exactly on a boundary such as 1000 match no branch and
            // keep the previous image.
            double amplitude = recorder.getAmplitude();
            volumeImage.setText(slideText);
            if ((amplitude > 10) && (amplitude < 1000)) {
                volumeImage.setBackgroundResource(R.drawable.sy7);
            } else if ((amplitude > 1000) && (amplitude < 3200)) {
                volumeImage.setBackgroundResource(R.drawable.sy6);
            } else if ((amplitude > 3200) && (amplitude < 5000)) {
                volumeImage.setBackgroundResource(R.drawable.sy5);
            } else if ((amplitude > 5000) && (amplitude < 8000)) {
                volumeImage.setBackgroundResource(R.drawable.sy4);
            } else if ((amplitude > 8000) && (amplitude < 14000)) {
                volumeImage.setBackgroundResource(R.drawable.sy3);
            } else if ((amplitude > 14000) && (amplitude < 20000)) {
                volumeImage.setBackgroundResource(R.drawable.sy2);
            } else if (amplitude > 20000) {
                volumeImage.setBackgroundResource(R.drawable.sy1);
            }
        } catch (Exception ex) {
            Logger.error("Exception setDialogImage " + ex.toString());
        }
    }

    /**
     * Created during construction, so messages run on the Looper of the thread that built the
     * controller.
     */
    Handler handler = new RecordHandler(this);
    /**
     * Starts at -1 so the first countdown message always draws an image.
     */
    int lastCountdown = -1;


    private Thread monitorThread;

    /**
     * 启动录音监控线程
     */
    final void startMonitor() {
        try {
            // stopMonitor clears this field, so each recording gets a fresh Thread; starting the
            // same Thread twice throws IllegalThreadStateException, which is logged.
            if (monitorThread == null) {
                monitorThread = new Thread(monitorTask);
            }
            monitorThread.start();
        } catch (Exception ex) {
            Logger.error("Exception recordingMonitorThreadStart " + ex.toString());
        }
    }

    final void stopMonitor() {
        try {
            // Does not interrupt the thread: the monitor loop ends on its own once state is no
            // longer 1.
            recordStartTime = 0;
            monitorThread = null;
        } catch (Exception ex) {
            Logger.error("Exception recordingMonitorThreadStop " + ex.toString());
        }
    }

    /**
     * Returns -1 before the monitor has started; otherwise elapsed seconds, e.g. 12500 ms gives
     * 12.5.
     */
    final float getRecordingSeconds() {
        float result = -1;
        try {
            if (recordStartTime > 0) {
                result = (System.currentTimeMillis() - recordStartTime) / 1000f;
            }
        } catch (Exception ex) {
            Logger.error("Exception getRecordingTimeLength " + ex.toString());
        }

        return result;
    }

    /**
     * 写入音频消息
     */
    final void finishRecording() {
        // Under one second the dialog stays up with the too-short hint and nothing is sent; the
        // monitor's later code 4 closes it.
        if (recordSeconds < 1) {
            volumeImage.setVisibility(View.GONE);
            shortHint.setVisibility(View.VISIBLE);
            state = INITIAL_VALUE_ZERO;
        } else if (recordSeconds >= 1) {

            // 隐藏录音提示
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            // Sends only an uncancelled recording whose file exists and holds more than 500 bytes.
            if (!cancelled && audioFile.exists() && audioFile.length() > 500) {
                VoiceMessage msg = new VoiceMessage();
                msg.audioPath = audioPath;
                // Rounds to the nearest second, e.g. 7.6 becomes 8, and caps at MAX_SECONDS so
                // 61.2 becomes 60.
                int second = (int) (recordSeconds + 0.5f);
                msg.recordSeconds = (second <= MAX_SECONDS ? second : MAX_SECONDS);

                MessageManager.getInstance().sendVoiceMessage(ChatSdk.getInstance().getCurrentSessionId(), msg);
            }

        }
    }

    /**
     * 判断录音对话框是否正在显示
     */
    public boolean isDialogShowing() {
        try {
            if (dialog != null) {
                return dialog.isShowing();
            }
        } catch (Exception ex) {
            Logger.error("Exception resetRecorder" + ex.toString());
        }

        return false;
    }

    /**
     * 发送消息
     */
    final void sendCommand(int what, int location) {
        // After release the handler is null and commands are silently dropped; location only goes
        // to the log to tell callers apart.
        if (handler != null) {
            Logger.debug("sendHandleCommand what=" + what + ",location=" + location);
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * 监控线程的循环次数
     */
    int tickCount = 0;
    /**
     * One RecordingMonitor instance is shared by every monitor thread this controller starts.
     */
    private Runnable monitorTask = new RecordingMonitor(this);

    public void setupTouchListener() {
        if (button != null) {
            button.setOnTouchListener(new RecordTouchListener(this));
        }
    }

    /**
     * Takes the button and toast helper from the layout and attaches the touch listener; a failure
     * is logged and leaves the controller partly set up.
     */
    public VoiceRecordController(Context cont, FaceRelativeLayout faceRelatveLayout) {
        try {
            context = cont;
            button = faceRelatveLayout.button;
            tipHelper = faceRelatveLayout.tipHelper;
            setupTouchListener();
        } catch (Exception ex) {
            Logger.error("Exception XNRecorder " + ex.toString());
        }
    }

    ToastHelper tipHelper;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // Only the ringing state is handled: interrupted is set and code 0 stops the
            // recording, keeping it even if the finger was slid up.
            case RINGING_STATE:
                interrupted = true;
                sendCommand(0, 1);
                break;
            default:
                break;
        }
    }

    public void release() {
        if (null != handler) {
            // Removing queued messages keeps RecordHandler from touching views after release;
            // nulling the handler makes later sendCommand calls do nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
