/*
 * Shows the signed-in user's profile from the stored session and lets it be edited. A title-bar
 * listener and the editing flag gate the row taps, which open a nickname screen, gender and
 * birthday dialogs, or a photo picker popup. Picked or captured images go through ClipActivity,
 * and the path it returns is uploaded with the user's token. Child screens report back through
 * onActivityResult, keyed by the REQUEST_ constants. The nickname, gender code and birthday held
 * in fields are sent together on submit, and all requests go through one ApiService whose
 * responses reach a MyInfoCallback built over this activity.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.base.ProfileHeader;
import com.dordero.android.client.bean.UserModel;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.GenderSelectDialog;
import com.dordero.android.client.ui.RoundedImageView;
import com.dordero.android.client.ui.TimeSelectDialog;
import com.dordero.android.client.util.ImageUtils;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.xutils.x;
import org.xutils.image.ImageOptions;

/*
 * 个人信息类
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

	Context context;
	private RelativeLayout headLayout;
	private RelativeLayout nicknameLayout;
	private RelativeLayout genderLayout;
	private RelativeLayout birthdayLayout;
	private RelativeLayout emailLayout;
	private TextView accountText;
	private TextView nicknameText;
	private TextView mobileText;
	private TextView emailText;
	RoundedImageView avatarImage;
	Button submitButton;
	TextView genderText;
	TextView birthdayText;
	/**
	 * Every row tap and the submit button act only while this is true; it starts false, and submit
	 * sets it back to false.
	 */
	boolean editing = false;
	private String nickName;
	String avatarFileId;
	String genderCode;
	String birthday;
	private String mobile;
	private String email;
	private String userName;
	private String token;
	ProfileHeader titleBar;
	private ApiService infoRequest;
	ImageOptions avatarOptions;
	private UserModel user;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they only
	 * need to be distinct, so the album variant using 5 while clip uses 4 changes nothing.
	 */
	public static final int REQUEST_NICKNAME = 0;
	public static final int REQUEST_EMAIL = 1;
	public static final int REQUEST_CAMERA = 2;
	public static final int REQUEST_ALBUM = 3;
	public static final int REQUEST_ALBUM_KITKAT = 5;
	public static final int REQUEST_CLIP = 4;
	/**
	 * Timestamp-based file name for the camera capture, kept in the saved instance state so a
	 * recreated activity still finds the file.
	 */
	String photoFileName;
	private String imagePath;
	String cacheDir;
	PopupWindow popupWindow;
	private LayoutInflater inflater;
	private TextView takePhotoText;
	private TextView albumText;
	private TextView cancelText;
	private String pageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info);
		context = this;
		initViews();
		// Restoring after initViews is required, because initViews always assigns a fresh
		// timestamp name; reversing the order would lose the name the pending camera result
		// depends on.
		if (savedInstanceState != null
				&& savedInstanceState.getString("photoFileName") != null) {
			photoFileName = savedInstanceState.getString("photoFileName");
		}
		initTitleBar();
		bindClickListeners();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the photo name is saved; the profile fields are read again from the session by
		// loadUserInfo when the activity is rebuilt.
		outState.putString("photoFileName", photoFileName);
	}

	public void initViews() {
		// Avatar loads show the default avatar drawable while loading and on failure, and the
		// loaded image is centre-cropped into the rounded view.
		avatarOptions = new ImageOptions.Builder()
				.setFailureDrawableId(R.drawable.ic_login_avatar)
				.setLoadingDrawableId(R.drawable.ic_login_avatar)
				.setPlaceholderScaleType(ImageView.ScaleType.MATRIX)
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 创建一个裁剪图片的文件夹
		File dir = new File(Environment.getExternalStorageDirectory(),
				"ClipHeadPhoto/cache");
		// 创建文件夹
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Same folder as dir, written as a string with a trailing slash so a file name can be
		// appended directly, as the REQUEST_CAMERA branch does.
		cacheDir = Environment.getExternalStorageDirectory()
				+ "/ClipHeadPhoto/cache/";
		// The photo name is chosen here and again on each camera tap, and kept across recreation.
		// The REQUEST_CAMERA result rebuilds its path from cacheDir plus this same name, so it must
		// not change between the camera launch and its result.
		photoFileName = System.currentTimeMillis() + ".png";
		accountText = (TextView) findViewById(R.id.tv_my_info_user_account);
		headLayout = (RelativeLayout) findViewById(R.id.relative_head);
		nicknameLayout = (RelativeLayout) findViewById(R.id.relative_nickname);
		genderLayout = (RelativeLayout) findViewById(R.id.relative_gender);
		birthdayLayout = (RelativeLayout) findViewById(R.id.relative_birthday);
		emailLayout = (RelativeLayout) findViewById(R.id.relative_email);
		avatarImage = (RoundedImageView) findViewById(R.id.round_my_info_img);
		nicknameText = (TextView) findViewById(R.id.tv_my_info_nickname);
		genderText = (TextView) findViewById(R.id.tv_my_info_gender);
		birthdayText = (TextView) findViewById(R.id.tv_my_info_birthday);
		mobileText = (TextView) findViewById(R.id.tv_my_info_mobile);
		emailText = (TextView) findViewById(R.id.tv_my_info_email);
		submitButton = (Button) findViewById(R.id.tv_my_info_submit);
	}

	public void initTitleBar() {
		titleBar = getProfileHeader();
		titleBar.showDefaultBackButton();
		titleBar.setRightTextRes(R.string.text_my_info_edit,
				new MyInfoEditButtonListener(this));
		// responseListener is a field initialiser, so it is already set when onCreate reaches this
		// point; the user is loaded only after the title bar is configured.
		infoRequest = new ApiService(context, responseListener, true);
		loadUserInfo();
	}

	public void loadUserInfo() {
		// With no stored user the screen finishes at once; otherwise every field is copied from
		// the session before any view is filled.
		user = new UserSession(context).loadUser();
		if (user != null) {
			avatarFileId = user.getAvatarImageFileId();
			token = user.getToken();
			nickName = user.getNickName();
			// Concatenating with the empty string turns the gender value into text, e.g. 2 becomes
			// "2", which is what the branches below compare against.
			genderCode = user.getGender() + "";
			birthday = user.getBirthday();
			mobile = user.getMobile();
			email = user.getEmail();
			userName = user.getUserName();
			x.image().bind(avatarImage, avatarFileId, avatarOptions);
			nicknameText.setText(nickName);
			// Codes "1", "2" and "0" choose the three gender labels; any other code leaves
			// genderText as laid out.
			if (genderCode.equals("1")) {
				genderText.setText(context.getResources().getString(
						R.string.text_gender_nan));
			} else if (genderCode.equals("2")) {
				genderText.setText(context.getResources().getString(
						R.string.text_gender_nv));
			} else if (genderCode.equals("0")) {
				genderText.setText(context.getResources().getString(
						R.string.text_gender_secret));
			}
			birthdayText.setText(birthday);
			mobileText.setText(mobile);
			emailText.setText(email);
			accountText.setText(userName);
		} else {
			finish();
		}
	}

	/**
	 * Registers this activity as the click listener for the four editable rows and the submit
	 * button; onClick tells them apart by view id.
	 */
	public void bindClickListeners() {
		headLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// VdsAgent.onClick runs first on every click, before the switch handles the view.
		VdsAgent.onClick(this, v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_profile_header_left:
			finish();
			break;
		case R.id.relative_head:
			if (editing) {
				popWindow(headLayout);
			}
			break;
		case R.id.relative_nickname:
			if (editing) {
				// Opens SettingInfoActivity with a title and the current trimmed nickname;
				// onActivityResult reads the reply from return_data under REQUEST_NICKNAME.
				intent.setClass(context, SettingInfoActivity.class);
				intent.putExtra("title", context.getResources().getText(
						R.string.text_my_info_nickname));
				intent.putExtra("data", nicknameText.getText().toString()
						.trim());
				startActivityForResult(intent, REQUEST_NICKNAME);
			}
			break;
		case R.id.relative_gender:
			if (editing) {
				// The dialog is shown before its listener is attached; the pick is handled by
				// MyInfoGenderPickListener, which holds this activity.
				final GenderSelectDialog genderDialog = new GenderSelectDialog(
						context);
				genderDialog.show();
				genderDialog
						.setOnGenderSelectListener(new MyInfoGenderPickListener(
								this));
			}
			break;
		case R.id.relative_birthday:
			if (editing) {
				// The dialog is seeded with the current birthday string, and the choice goes to
				// MyInfoBirthdayPickListener.
				final TimeSelectDialog birthdayDialog = new TimeSelectDialog(
						context, birthday);
				birthdayDialog.show();
				birthdayDialog
						.setListener(new MyInfoBirthdayPickListener(this));
			}
			break;
		case R.id.tv_my_info_submit:
			if (editing) {
				// Submit sends nickName, genderCode and birthday as currently held in fields, then
				// leaves edit mode, hides the button and puts the edit action back on the title
				// bar with a MyInfoEditIconListener.
				infoRequest.updateBasicInfo(nickName, genderCode, birthday);
				editing = false;
				submitButton.setVisibility(View.GONE);
				titleBar.setRightText(
						context.getResources().getString(
								R.string.text_my_info_edit),
						new MyInfoEditIconListener(this));
			}
			break;
		}
	}

	/**
	 * Built at field initialisation, before onCreate, so initTitleBar can hand it to ApiService.
	 */
	ResultCallback responseListener = new MyInfoCallback(this);

	public void popWindow(View parent) {
		// The popup is inflated once and reused; -1 for width and height is MATCH_PARENT, so it
		// covers the window.
		if (popupWindow == null) {
			View view = inflater.inflate(R.layout.pop_photo_select, null);
			popupWindow = new PopupWindow(view, -1, -1, true);
			initPop(view);
		}
		popupWindow
				.setAnimationStyle(android.R.style.Animation_InputMethod);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// An empty background together with outside-touchable lets touches outside the content
		// dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		if (!(popupWindow instanceof PopupWindow)) {
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            // Shown centred over the head row via VdsAgent's wrapper around showAtLocation.
            VdsAgent.showAtLocation(popupWindow, parent, Gravity.CENTER, 0, 0);
        }
	}

	public void initPop(View view) {
		takePhotoText = (TextView) view.findViewById(R.id.tv_take_photo);
		albumText = (TextView) view.findViewById(R.id.tv_from_alumn);
		cancelText = (TextView) view.findViewById(R.id.tv_cancel);
		takePhotoText.setOnClickListener(new MyInfoCameraClickListener(this));
		albumText.setOnClickListener(new MyInfoAlbumClickListener(this));
		cancelText.setOnClickListener(new MyInfoDialogDismissClickListener(
				this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed child results are ignored, so fields keep their previous values.
		if (resultCode != RESULT_OK) {
			return;
		} else {
			switch (requestCode) {
			case REQUEST_NICKNAME:
				nickName = data.getStringExtra("return_data");
				nicknameText.setText(nickName);
				break;
			case REQUEST_EMAIL:
				email = data.getStringExtra("return_data");
				emailText.setText(email);
				break;
			case REQUEST_CAMERA:
				// The camera result is read from the fixed cache path chosen in initViews, not
				// from the returned intent.
				imagePath = cacheDir + photoFileName;
				Uri uri = Uri.fromFile(new File(imagePath));
				Intent intentC = new Intent(context, ClipActivity.class);
				intentC.putExtra("path", imagePath);
				startActivityForResult(intentC, REQUEST_CLIP);
				break;

			case REQUEST_ALBUM:
				// Resolves the picked content Uri to a file path through the MediaStore DATA
				// column of the first row, then sends that path to ClipActivity.
				if (data != null) {
					Uri uri1 = data.getData();
					Cursor cursor = this.managedQuery(uri1,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					int columnIndex = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					imagePath = cursor.getString(columnIndex);
					Intent intentA = new Intent(context, ClipActivity.class);
					intentA.putExtra("path", imagePath);
					startActivityForResult(intentA, REQUEST_CLIP);
				}
				break;
			case REQUEST_CLIP:
				// ClipActivity's path extra becomes the avatar id and is uploaded at once with the
				// session token, independent of submit.
				avatarFileId = data.getStringExtra("path");
				infoRequest.uploadUserIcon(token, avatarFileId);
				break;
				case REQUEST_ALBUM_KITKAT:
			        if (data != null) {
			            Uri uriKitkat = data.getData();

            			// The KitKat picker result is resolved to a path by ImageUtils instead of
            			// a MediaStore query, then follows the same clip step.
            			imagePath = ImageUtils.getFilePathFromUri(context, uriKitkat);
			            Intent intent4 = new Intent(context, ClipActivity.class);
			            intent4.putExtra("path", imagePath);
			            startActivityForResult(intent4, REQUEST_CLIP);
			        }
			        break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked before use because infoRequest is only assigned in initTitleBar; null is passed
		// as the callback once the activity is gone.
		if(infoRequest != null){
			infoRequest.setCallback(null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// pageName is set here and reused by onPause, so each onPageStart is paired with an
		// onPageEnd under the same name.
		pageName = getResources().getString(R.string.text_myinfo_page);
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

}
