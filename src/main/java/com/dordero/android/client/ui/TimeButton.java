/*
 * Button that counts down after start(), showing the remaining seconds plus a suffix and staying
 * disabled until the countdown ends. A java.util.Timer drives a CountdownTask, and a
 * CountdownHandler updates the view. saveState and restoreState carry the remaining time across
 * recreation through the application-wide countdownCache. The overridden setOnClickListener keeps
 * the button as its own click listener and forwards clicks to the caller's listener.
 */
package com.dordero.android.client.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.dordero.android.client.app.HaierStoreApplication;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends Button implements View.OnClickListener {
	
	// 剩余的倒计时时长, 单位为毫秒
	long remainingTime;
	
	// 按照秒数分解时间用的后缀字符串
	String suffix = "";
	// 开始计时之前的显示着的字符串
	String idleText = "";
	
	// 记录时间流逝的Timer及其Task
	private Timer timer;
	private TimerTask timerTask;

	/**
	 * The default countdown length is 60 seconds; set it with setCountdownMillis before start().
	 */
	private long countdownMillis = 60 * 1000;
	
	private OnClickListener clickListener;

	/**
	 * Keys into HaierStoreApplication.countdownCache, which holds the saved remaining time and the
	 * time of saving.
	 */
	private final String timeKey = "time";
	private final String ctimeKey = "ctime";

	public TimeButton(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this XML constructor records the initial text as idleText.
		idleText = getText().toString();
		setOnClickListener(this);
	}

	/**
	 * 重置计时器相关
	 */
	private void startTimer() {
		// A cancelled Timer cannot be reused and a TimerTask cannot be scheduled twice, so each
		// run needs a new pair.
		remainingTime = countdownMillis;
		timer = new Timer();
		timerTask = new CountdownTask(this);
	}

	final void stopTimer() {

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Passing a TimeButton registers it as the real listener. Any other listener is kept and
		// called from onClick, so callers cannot displace the button's own handler.
		if (listener instanceof TimeButton) {
			super.setOnClickListener(listener);
		} else {
			clickListener = listener;
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new CountdownHandler(this);

	public void start() {
		startTimer();
		// Shows whole seconds. For example, 60000 ms shows as 60 followed by the suffix.
		setText(remainingTime / 1000 + suffix);
		this.setEnabled(false);
		// Runs the task immediately, then every 1000 ms.
		timer.schedule(timerTask, 0, 1000);
	}

	Map<String, Long> cache = new HashMap<String, Long>();

	/**
	 * Records the remaining time and the current wall-clock time, then stops the timer, so
	 * restoreState can subtract the time spent away.
	 */
	public void saveState() {
		if (HaierStoreApplication.countdownCache == null) {
			HaierStoreApplication.countdownCache = new HashMap<String, Long>();
		}
		HaierStoreApplication.countdownCache.put(timeKey, remainingTime);
		HaierStoreApplication.countdownCache.put(ctimeKey, System.currentTimeMillis());
		stopTimer();
	}

	public void restoreState(Bundle bundle) {
		if (HaierStoreApplication.countdownCache != null && HaierStoreApplication.countdownCache.size() > 0) {
			// Elapsed time minus the remaining time. For example, saving with 40000 ms left and
			// restoring 15000 ms later gives -25000, so 25000 ms remain. Restoring 50000 ms later
			// gives a positive value, so nothing restarts.
			long time = System.currentTimeMillis() - HaierStoreApplication.countdownCache.get(ctimeKey) - HaierStoreApplication.countdownCache.get(timeKey);
			// Cleared so that a saved state is restored at most once.
			HaierStoreApplication.countdownCache.clear();
			// 倒计时尚未结束时继续计时
			if (time <= 0) {
				startTimer();
				remainingTime = Math.abs(time);
				timer.schedule(timerTask, 0, 1000);
				setText(time + suffix);
				this.setEnabled(false);
			}
		}
	}

	/**
	 * The setters return this so that calls can be chained.
	 */
	public TimeButton setSuffix(String suffix) {
		this.suffix = suffix;
		return this;
	}

	public TimeButton setIdleText(String idleText) {
		this.idleText = idleText;
		// The idle text is shown immediately, not only when a countdown ends.
		setText(this.idleText);
		return this;
	}

	/**
	 * 
	 * @param countdownMillis
	 *            倒计时的总时长, 单位为毫秒
	 */
	public TimeButton setCountdownMillis(long countdownMillis) {
		this.countdownMillis = countdownMillis;
		return this;
	}
}
