/*
 * Story detail page shown in a web view, with a native reply panel under it. The panel is
 * collapsed to one line by default. The edit icon switches it between the soft keyboard and a
 * strip of picked images, and a tap on the mask, the down arrow or the back key collapses it
 * again. Images come back from PhotoSelectorActivity in onActivityResult and become thumbnails
 * placed before the add button, which stays the last child of imgContainer. submitReply checks the
 * text and the login, finds the story id, and posts a StoryUploadTask to handler. onResult reads
 * the server's "msg" and, on success, clears the draft and reloads the page.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.jsbridge.StoryJsInterface;
import com.dordero.android.client.photo.PhotoSelectorActivity;
import com.dordero.android.client.util.Logger;
import com.dordero.android.client.util.ToastUtil;
import com.dordero.android.client.util.UserSession;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 帖子详情页，带回复输入框
 */
public class StoryDetailActivity extends StoryEditorActivity implements ResultCallback {
    private String logTag = StoryDetailActivity.class.getSimpleName();

    /**
     * Used only to size the image strip: the width is split into MAX_IMAGES + 1 equal slots, so
     * the thumbnails and the add button share the row.
     */
    private static final int MAX_IMAGES = 3;
    TextView replyButton;//回复文字button
    ImageButton addImgButton;
    EditText replyEdit;
    ViewGroup storyScrollView;
    ViewGroup replyContainer, controlContainer, imgContainer;
    HorizontalScrollView imgScrollView;
    ImageView downButton, editButton;
    View maskView;
    /**
     * Paths of the images attached to the pending reply, in the order they were picked. Its size
     * limits further picks to MAX_IMAGE_COUNT.
     */
    ArrayList<String> picPaths = new ArrayList<>();
    /**
     * Holds the last batch returned by the photo picker. It is replaced on every pick result.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Cleared at the start of each submit.
     */
    List<File> imageFiles = new ArrayList<>();
    /**
     * Matched in onActivityResult so that only the photo picker's result is read.
     */
    private int pickRequestCode = 9001;
    private float density;
    private int screenWidth, imageSize;
    /**
     * The current reply target. A storyId of 0 means none is set, and submitReply then reads the
     * id from the page URL. setReplyTarget compares all three values to decide whether the draft
     * is discarded.
     */
    int storyId = 0, replyMid = 0, replyFloor = 0;
    String replyHint = "回复楼主";
    private String defaultHint = "评论也是一种激励";
    /**
     * Line count of the reply box while the panel is open. collapsedLines is used when it is
     * closed.
     */
    int expandedLines = 4;
    private int collapsedLines = 1;
    ApiService replyRequest;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_story_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        density = getResources().getDisplayMetrics().density;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The float expression is cast to int before the integer division. For example,
        // screenWidth 1080 and density 3 give 1080 - 120 - 30 = 930, and 930 / 4 = 232 px per
        // slot.
        imageSize = (int) (screenWidth - 40 * density - 30) / (MAX_IMAGES + 1);
        // The activity is passed in both leading arguments and is itself the ResultCallback, whose
        // onResult below parses the reply response.
        replyRequest = new ApiService(this, this, false);
        // Must come after imageSize is computed, because initViews sizes the add button with it.
        initViews();
        setBackClose(true);
    }

    @Override
    protected void setupWebClients() {
        super.setupWebClients();
        // Registered in addition to the "android" bridge that the parent's setupWebClients adds,
        // so the page can reach both names.
        StoryJsInterface storyInterface = new StoryJsInterface(this);
        getWebView().addJavascriptInterface(storyInterface, "mobile");
    }

    private void initViews() {
        replyButton = (TextView) findViewById(R.id.tv_story_detail_reply);
        storyScrollView = (ViewGroup) findViewById(R.id.llyt_story_detail_sv);
        replyContainer = (ViewGroup) findViewById(R.id.llty_container_reply);
        imgContainer = (ViewGroup) findViewById(R.id.llty_story_detail_img_container);
        controlContainer = (ViewGroup) findViewById(R.id.vg_story_detail_control);
        imgScrollView = (HorizontalScrollView) findViewById(R.id.hsv_story_detail_imgs);
        downButton = (ImageView) findViewById(R.id.iv_story_detail_down);
        editButton = (ImageView) findViewById(R.id.iv_story_detail_edit);
        maskView = findViewById(R.id.view_story_detail_mask);
        // The add button is built in code with no view id. It is added as the last child of
        // imgContainer, and the rest of the class keeps it last: thumbnails are inserted before
        // it, and the clearing loops stop when one child remains.
        addImgButton = new ImageButton(this);
        addImgButton.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
        addImgButton.setImageResource(R.drawable.ic_reply_add_img);
        addImgButton.setBackgroundColor(0x00000000);
        addImgButton.setPadding(5, 5, 5, 5);
        replyEdit = (EditText) findViewById(R.id.et_story_reply);
        imgContainer.addView(addImgButton);

        replyButton.setOnClickListener(this);
        // This tag is how onClick recognises the add button, since the button has no id for the
        // switch there.
        addImgButton.setTag("mIbtnAddImg");
        addImgButton.setOnClickListener(this);
        addImgButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        maskView.setOnClickListener(this);
        // Focus changes on the reply box are handled by StoryDetailFocusListener.
        replyEdit.setOnFocusChangeListener(new StoryDetailFocusListener(this));
        addHeaderButton(R.drawable.ic_edit_circle, new StoryReplyClickListener(this));
    }

    @Override
    protected void onPageStarted(String url) {
        super.onPageStarted(url);
        // Reaching the delete page means the story is gone, so the detail screen closes itself.
        if (url.contains("story/deleteStory.html")) {
            finish();
        }
        if (url.contains("quan_tiezi")){
            setBackClose(true);
        }
    }

    @Override
    protected void onPageError(String secondaryUrl) {
        // After a load error, the reply panel and image strip are hidden, so no reply can be
        // written against a page that failed.
        super.onPageError(secondaryUrl);
        replyContainer.setVisibility(View.GONE);
        storyScrollView.setVisibility(View.GONE);
    }

    private static final int MAX_IMAGE_COUNT = 3;

    /**
     * 点击发图
     */
    private void selectImages() {
        // The picker is told how many more images fit. For example, with one already attached it
        // receives max_count 2; with three attached, only the toast is shown.
        if (picPaths.size() < MAX_IMAGE_COUNT) {
            Intent intent = new Intent(this, PhotoSelectorActivity.class);
            intent.putExtra("max_count", MAX_IMAGE_COUNT - picPaths.size());
            startActivityForResult(intent, pickRequestCode);
        } else {
            ToastUtil.showToast(this, "最多可选" + MAX_IMAGE_COUNT + "张图片.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            // The picker returns its choice under "pic_paths". Each path is appended to picPaths
            // and gets its own thumbnail.
            selectedPaths = data.getExtras().getStringArrayList("pic_paths");
            for (String selectedPath : selectedPaths) {
                String path = selectedPath;
                picPaths.add(path);
                // Each thumbnail layout is tagged with its path, and its delete icon is tagged
                // with the layout. This lets the remove listener reach both the view and the path
                // from the clicked icon.
                RelativeLayout imgLayout = (RelativeLayout) LayoutInflater.from(StoryDetailActivity.this).inflate(R.layout.item_story_detail_img, null);
                ImageView imageView = (ImageView) imgLayout.findViewById(R.id.grid_image);
                ImageView imageViewDel = (ImageView) imgLayout.findViewById(R.id.iv_del);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(imageSize, imageSize);
                imgLayout.setPadding(5, 0, 5, 0);
                imgLayout.setLayoutParams(layoutParams);
                imgLayout.setTag(path);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageViewDel.setTag(imgLayout);
                imageViewDel.setOnClickListener(new StoryImageRemoveListener(this));

                // xUtils loads the image file at path into the thumbnail view.
                x.image().bind(imageView, path);
                // Inserting at childCount - 1 keeps the add button last. With only the button
                // present the index is 0; with two thumbnails plus the button it is 2.
                imgContainer.addView(imgLayout, imgContainer.getChildCount() - 1, layoutParams);
                if (picPaths.size() == MAX_IMAGE_COUNT) {
                }
            }
        }
    }

    /**
     * Only a change of target discards the draft, meaning the text, the picked paths and every
     * thumbnail. Calling again with the same target keeps what was typed. The fields and replyHint
     * are updated in either case.
     */
    public void setReplyTarget(int storyId, int replyMid, int replyFloor, String targetName) {

        String hint = "回复" + targetName;
        if (storyId != this.storyId || replyMid != this.replyMid || replyFloor != this.replyFloor) {
            replyEdit.setText("");
            replyEdit.setHint(hint);
            picPaths.clear();
            selectedPaths.clear();
            int removed = 0;
            // Removes from the front until only the add button, the last child, remains.
            while (imgContainer.getChildCount() > 1) {
                imgContainer.removeViewAt(0);
                removed++;
            }
            if (removed == 0 && ++removed > 0) {
            }
        }
        this.storyId = storyId;
        this.replyMid = replyMid;
        this.replyFloor = replyFloor;
        replyHint = hint;
    }

    /**
     * Collapses the panel: it hides the keyboard, the image strip, the controls and the mask, and
     * shrinks the box back to one line. replyContainer itself stays visible. The edit icon returns
     * to the camera, and the hint goes to the default resource.
     */
    private void hideReplyPanel() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        controlContainer.setVisibility(View.GONE);
        storyScrollView.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        editButton.setImageResource(R.drawable.ic_reply_camera);
        replyEdit.clearFocus();
        replyEdit.setMinLines(collapsedLines);
        replyEdit.setMaxLines(collapsedLines);
        replyEdit.setHint(getString(R.string.text_story_hint_defalut));
    }

    /**
     * 展开回复输入框并弹出键盘
     */
    public void initParams() {
        // The mask shown here is what later catches an outside tap or the back key to collapse the
        // panel. The image strip is not touched, so the keyboard is the only input shown.
        replyEdit.setMinLines(expandedLines);
        replyEdit.setMaxLines(expandedLines);
        if (maskView.getVisibility() == View.GONE) {
            maskView.setVisibility(View.VISIBLE);
        }
        if (replyContainer.getVisibility() == View.GONE) {
            replyContainer.setVisibility(View.VISIBLE);
        }
        replyEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(replyEdit, 0);
    }

    /**
     * Opens the panel if needed, then flips between image strip and keyboard. The icon set
     * afterwards shows what the next tap switches to: the keyboard icon while the strip is up, the
     * camera icon while typing.
     */
    public void toggleImagePanel() {
        replyEdit.setMinLines(expandedLines);
        replyEdit.setMaxLines(expandedLines);
        if (maskView.getVisibility() == View.GONE) {
            maskView.setVisibility(View.VISIBLE);
        }
        if (replyContainer.getVisibility() == View.GONE) {
            replyContainer.setVisibility(View.VISIBLE);
        }
        if (controlContainer.getVisibility() == View.GONE) {
            controlContainer.setVisibility(View.VISIBLE);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (storyScrollView.getVisibility() == View.GONE) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            replyEdit.clearFocus();
            storyScrollView.setVisibility(View.VISIBLE);
            editButton.setImageResource(R.drawable.ic_reply_keyboard);
        } else {
            replyEdit.requestFocus();
            inputMethodManager.showSoftInput(replyEdit, InputMethodManager.SHOW_IMPLICIT);
            storyScrollView.setVisibility(View.GONE);
            editButton.setImageResource(R.drawable.ic_reply_camera);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // While the panel is open, back only collapses it. The event is not passed to super,
            // so the page is not left.
            if (maskView.getVisibility() == View.VISIBLE) {
                hideReplyPanel();
                return false;
            } else {
                Logger.log(logTag, "dispatchKeyEvent:KEYCODE_BACK");
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics hook runs first, and then the parent handles its own clicks before this
        // class checks its views.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Checked by tag before the switch, because the add button has no id and would otherwise
        // fall into the default case.
        if (v.getTag() != null && v.getTag().equals("mIbtnAddImg")) { //添加图片
            selectImages();
        }
        switch (v.getId()) {
            case R.id.tv_story_detail_reply: //回复帖子
                submitReply();
                break;
            case R.id.view_story_detail_mask:
                hideReplyPanel();
                break;
            case R.id.iv_story_detail_down:
                hideReplyPanel();
                break;
            case R.id.iv_story_detail_edit:
                toggleImagePanel();

                break;
            default:
                break;
        }
    }

    /**
     * The steps run in this order: reject empty text, require a stored user, take its member id,
     * clear imageFiles, resolve storyId, then post the upload and collapse the panel. isEmpty
     * rejects only zero-length text, so text made only of spaces is sent. If no user is stored,
     * LoginActivity opens and the typed text stays in the box.
     */
    private void submitReply() {
        String content = replyEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "评论不能为空.");
            return;
        } else {

            UserSession session = new UserSession(StoryDetailActivity.this);
            if (session.loadUser() == null) {
                Intent intent = new Intent(StoryDetailActivity.this, LoginActivity.class);
                startActivity(intent);
                return;
            }
            int mid = session.loadUser().getMid();
            imageFiles.clear();
            // storyId 0 means no target was set. The id is then read from the current URL between
            // "storyId=" and the next "&". Example: "...?storyId=57&t=1" gives 57. With no "&"
            // after the number, it runs to the end of the URL.
            if (storyId == 0) {
                String url = getCurrentUrl();
                int storyIndex = url.indexOf("storyId=");
                if (storyIndex < 0) {
                    ToastUtil.showToast(this, "回复失败.");
                    return;
                }
                int numberStartIndex = storyIndex + "storyId=".length();
                int numberEndIndex = url.indexOf("&", numberStartIndex);
                if (numberEndIndex < 0) {
                    numberEndIndex = url.length();
                }
                String storyNumber = url.substring(numberStartIndex, numberEndIndex);
                // The parsed id is stored in the field, so later submits skip the URL parsing.
                // Text that is not a number makes Integer.valueOf throw NumberFormatException.
                storyId = Integer.valueOf(storyNumber);
            }
            // The upload is posted to handler rather than run here, so hideReplyPanel runs first
            // and the panel closes before the task starts.
            handler.post(new StoryUploadTask(this, mid, content));
            hideReplyPanel();
        }
    }

    /**
     * Clears the draft after a successful reply. The target goes back to the story itself:
     * replyMid and replyFloor become 0, and storyId is kept. The box shows defaultHint, while
     * replyHint takes the string resource.
     */
    public void setSoftInputPan() {
        replyMid = replyFloor = 0;
        replyHint = getString(R.string.text_story_hint);
        replyEdit.setText("");
        replyEdit.setHint(defaultHint);
        picPaths.clear();
        selectedPaths.clear();
        int removed = 0;
        while (imgContainer.getChildCount() > 1) {
            imgContainer.removeViewAt(0);
            removed++;
        }
        if (removed == 0 && ++removed > 0) {
        }
    }

    @Override
    public void onResult(boolean isSuccess, String msg, Object result) {
        // A failed request shows the network toast. Otherwise, only a "msg" equal to exactly
        // "success" counts as posted.
        if (!isSuccess) {
            ToastUtil.showToast(this, "回复失败,请检查你的网络.");
        } else {
            String resultMsg = result.toString();
            try {
                JSONObject jsonObject = new JSONObject(resultMsg);
                // A response that is not JSON, or has no "msg" key, throws JSONException and ends
                // in the failure toast below.
                String resultsMsg = jsonObject.getString("msg");
                if (resultsMsg.equals("success")) {
                    ToastUtil.showToast(this, "回复成功.");
                    setSoftInputPan();
                    // The page is reloaded so that it shows the new reply.
                    reloadPage();
                } else {
                    ToastUtil.showToast(this, "回复失败.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(this, "回复失败!");
            }
        }
    }
}
