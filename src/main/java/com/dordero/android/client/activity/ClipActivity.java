/*
 * Shows a picture from the "path" extra in a full-screen crop view, with its own title bar. The
 * picture is decoded to fit a square whose side is the screen width less 60 dp on each side. The
 * confirm text gets its listener only when decoding works. A missing file or a failed decode shows
 * a toast and leaves the screen open with nothing to crop. showProgress and hideProgress share one
 * lazily created loading dialog.
 */
package com.dordero.android.client.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.ui.ClipImageLayout;
import com.dordero.android.client.ui.LoadingDialog;
import com.dordero.android.client.util.ImageUtils;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;

/**
 * 图片剪切Activity
 */
public class ClipActivity extends BaseActivity {
	/** 主layout */
	private RelativeLayout rootLayout;
	private Context context;
	/** 图片地址 */
	private String imagePath;
	/** 图片剪贴View */
	ClipImageLayout clipImageLayout;
	/** 下方布局确定 */
	private TextView confirmText;
	/** 加载提示框 */
	private LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip);
		context = this;
		initTitleBar();
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		imagePath = getIntent().getStringExtra("path");
		if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
			// 计算裁剪区域的宽度
			int desWidth = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 60, getResources()
							.getDisplayMetrics());// 两边边框留空
			// With a density of 3, 60 dp is 180 px; on a 1080 px wide screen this gives 1080 − 360
			// = 720 px.
			int width = getWindowManager().getDefaultDisplay().getWidth()
					- desWidth * 2;
			Bitmap bitmap = ImageUtils.decodeSampledBitmap(imagePath, width,
					width);
			if (bitmap == null) {
				Toast toast = Toast.makeText(ClipActivity.this,
						context.getResources().getString(R.string.photo_add_error),
						Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			} else {
				clipImageLayout = (ClipImageLayout) findViewById(R.id.clip_image_layout);
				clipImageLayout.setBitmap(bitmap);
				confirmText = (TextView) findViewById(R.id.clip_bottom_confirm);
				confirmText
						.setOnClickListener(new ClipConfirmClickListener(
								this));
			}

		} else {
			Toast toast = Toast.makeText(ClipActivity.this,
					context.getResources().getString(R.string.photo_add_error),
					Toast.LENGTH_SHORT);
			VdsAgent.showToast(toast);
		}
	}

	public void initTitleBar() {
		rootLayout = (RelativeLayout) findViewById(R.id.relative_clip_root);
		// The header is built on this layout's root view, not taken from getProfileHeader.
		ProfileHeader actionBar = new ProfileHeader((Activity) context, rootLayout);
		actionBar.showDefaultBackButton();
		actionBar.setTitle(context.getResources().getString(R.string.photo_clip));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/** 显示Dialog */
	public void showProgress() {
		// The dialog is created once and reused; each call resets its message and makes it
		// cancelable.
		if (progressDialog == null) {
			progressDialog = LoadingDialog.create(context);
		}
		progressDialog.setMessage(context.getResources().getString(R.string.photo_clip_ing));
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/** 隐藏Dialog */
	public void hideProgress() {
		// Does nothing if showProgress was never called.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
