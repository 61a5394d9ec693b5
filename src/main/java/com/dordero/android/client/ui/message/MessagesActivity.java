/*
 * Shows a paged list of one type of message fetched from the server, or, when launched from a push
 * notification, just the pushed text. onCreate picks the mode from the from_where extra; list mode
 * requests the first page with cursor -1, and pull-to-refresh and load-more call getMessagesByType
 * again with -1 or the saved nextCursor. The response handler parses the page, replaces or extends
 * msgAll, refreshes the adapter, and each success and failure path ends in onLoad, which resets
 * the static isRefresh and isLoadMore flags and stops the list's pull state.
 */
package com.dordero.android.client.ui.message;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.android.client.app.HaierStoreApplication;
import com.dordero.android.client.R;
import com.dordero.android.client.adapter.MsgDetailListAdapter;
import com.dordero.android.client.api.ApiClient;
import com.dordero.android.client.bean.MessageDetail;
import com.dordero.android.client.bean.MessageObject;
import com.dordero.android.client.bean.MessageType;
import com.dordero.android.client.bean.ResultBean;
import com.dordero.android.client.ui.BaseActivity;
import com.dordero.android.client.activity.MainActivity;
import com.dordero.android.client.utils.HttpUtil;
import com.dordero.android.client.utils.LogUtil;
import com.dordero.android.client.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class MessagesActivity extends BaseActivity implements
		com.dordero.android.client.view.XListView.IXListViewListener {

	private static final String TAG = "MessagesActivity";

	/**
	 * Intent extra key and value: when from_where equals from_getui, the activity shows only the
	 * text carried under MSG_GETUI and never loads the list.
	 */
	public static final String FROM_WHERE = "from_where";

	public static final String FROM_GETUI = "from_getui";

	public static final String MSG_GETUI = "msg_getuix";

	/**
	 * Page size sent with every list request, first page and later pages alike.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * 消息盒子列表
	 */
	private XListView mListView;

	private MsgDetailListAdapter mAdapter;

	/**
	 * 上一级页面主面板返回按钮（ll : linearLayout）
	 */
	private LinearLayout llBack;

	private MessageType mMessageType;

	private String mType;

	private String fromWhere;

	private LinearLayout llFromGetui;

	private TextView tvBack;

	/**
	 * Cursor for the next page, taken from the last response; -1 both marks a page as the last one
	 * and requests the first page when sent. It is static, so it and the two flags below are
	 * shared by every instance of this activity.
	 */
	private static long nextCursor = -1;

	/**
	 * isRefresh and isLoadMore mark which kind of request is in flight; they decide whether the
	 * progress dialog shows and whether the list is cleared or extended, and onLoad resets both.
	 */
	private static boolean isRefresh = false;
	
	private static boolean isLoadMore = false;




	private ProgressDialog mProgressDialog;

	private TextView tvTitle;
	
	protected MessageObject currentMessageObject;

	/**
	 * Backing list handed to the adapter; it is created only when a message type arrives in the
	 * intent, so it stays null in push mode.
	 */
	protected List<MessageDetail> msgAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_layout);

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("加载中...");
		mProgressDialog.setCanceledOnTouchOutside(false);

		// 初始化控件
		initView();

		// 初始化事件监听
		initEvent();

		Intent intent = getIntent();
		fromWhere = intent.getStringExtra(FROM_WHERE);

		if (null != fromWhere && fromWhere.equals(FROM_GETUI)) {
			mListView.setVisibility(View.GONE);
			llFromGetui.setVisibility(View.VISIBLE);

			String msgFromGetui = intent.getStringExtra(MSG_GETUI);
			if (!TextUtils.isEmpty(msgFromGetui)) {
				TextView tvContent = (TextView) findViewById(R.id.tv_msg_item_content);
				tvContent.setText(msgFromGetui);
			}
		} else {
			mMessageType = (MessageType) intent
					.getSerializableExtra("msg_type");

			if (null != mMessageType) {
				tvTitle.setText(mMessageType.getTypeName());
				mType = mMessageType.getType();
				msgAll = new ArrayList<MessageDetail>();
				getMessagesByType(mMessageType.getType(), -1);
			}
			// Unread count shown in the back label: 3 gives 消息(3), while 0 or a missing extra
			// gives plain 消息.
			int unReadCount = intent.getIntExtra(
					"un_read_count", 0);
			if (unReadCount == 0) {
				tvBack.setText("消息");
			} else {
				tvBack.setText("消息(" + unReadCount + ")");
			}
			llFromGetui.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		}

	}

	private void initMsgs() {
		MessageDetail msgDetail1 = new MessageDetail();
		msgDetail1.setTitle("标题");
		msgDetail1.setAddTime(1000);
		msgDetail1.setContent("内容--------------------");
		msgDetail1.setUrl("http://baidu.com");

		MessageDetail msgDetail2 = new MessageDetail();
		msgDetail2.setAddTime(3000);
		msgDetail2.setTitle("标题2");
		msgDetail2.setContent("内容2--------------------");

		msgAll.add(msgDetail1);
		msgAll.add(msgDetail2);

		setAdapter();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		llBack = (LinearLayout) findViewById(R.id.ll_common_back);
		llFromGetui = (LinearLayout) findViewById(R.id.ll_msg_from_getui);
		tvBack = (TextView) findViewById(R.id.tv_common_back);
		tvTitle = (TextView) findViewById(R.id.tv_message_title);
		mListView = (XListView) findViewById(R.id.listview_msg);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
	}

	private void initEvent() {
		llBack.setOnClickListener(backClickListener);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(myOnItemClickListener);
	}

	private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	};

	/**
	 * 监听返回键的事件
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only a push launch with an empty IMEI starts MainActivity before closing; every
			// other case simply finishes.
			if (null != fromWhere && fromWhere.equals(FROM_GETUI)
					&& TextUtils.isEmpty(HaierStoreApplication.IMEI)) {
				LogUtil.i(TAG, " KeyEvent.KEYCODE_BACK---"
						+ HaierStoreApplication.IMEI);
				Intent intent = new Intent(MessagesActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
			finish();
		}
	};

	private void getMessagesByType(String type, long cursor) {
		// A cursor of -1 asks for the first page; any other value is the nextCursor saved from the
		// previous response.
		String getGeTuiMessageListUrl = ApiClient.getGeTuiMessageList(
				HaierStoreApplication.getSessionId(), HaierStoreApplication.IMEI, cursor,
				PAGE_SIZE, type);

		LogUtil.i(TAG, "getGeTuiMessageList type:" + type + " cursor:" + cursor);

		HttpUtil.getClient().get(getGeTuiMessageListUrl,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						if (!TextUtils.isEmpty(content)) {
							LogUtil.i(TAG, "content:" + content);

							ResultBean result = ResultBean.parse(content);

							if (null != result && result.isSuccess()) {
								currentMessageObject = MessageObject
										.parse(result.getData());

								if (currentMessageObject == null) {
									onLoad();
									return;
								}
								// nextCursor is stored before the empty check below, so after a
								// last page it holds -1.
								nextCursor = currentMessageObject
										.getNextCursor();
								List<MessageDetail> msgs = MessageDetail
										.parseToList(currentMessageObject
												.getMsgs());

								// A page is handled as empty when the cursor is -1 or no messages
								// parsed, even if msgs is non-empty in the first case, so those
								// messages are not added. During load-more this disables further
								// pulling and shows the no-more toast; otherwise it shows the
								// no-data toast. msgAll is left unchanged either way.
								if (nextCursor == -1
										|| null == msgs
										|| msgs.size() == 0) {
									if(isLoadMore){
										mListView.setPullLoadEnable(false);
										Toast.makeText(MessagesActivity.this, R.string.msg_detail_no_more,
												Toast.LENGTH_SHORT).show();;
									}else{
										Toast.makeText(MessagesActivity.this, R.string.msg_no_data,
												Toast.LENGTH_SHORT).show();
									}
									onLoad();
									return;
								} else if (isRefresh) {
									msgAll.clear();
								}
								msgAll.addAll(msgs);
								setAdapter();

								mListView.setPullLoadEnable(true);
								// Only the initial load, not a refresh or load-more, reports the
								// type's newest cursor as read, and only when that cursor is not
								// -1.
								if (!isLoadMore && !isRefresh) {
									long newestCursor = mMessageType
											.getNewestCursor();
									LogUtil.i(TAG, "newestCursor:"
											+ newestCursor);
									if (newestCursor != -1) {
										notifyServerAlreadyreadMsg(newestCursor);
									}
								}
							} else {
								Toast.makeText(MessagesActivity.this, R.string.msg_no_data,
										Toast.LENGTH_SHORT).show();
							}
							onLoad();
						} else {
							onLoad();
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						// The blocking dialog is shown only for the first load; refresh and
						// load-more use the list's pull state, which onLoad stops.
						if (!isLoadMore && !isRefresh) {
							mProgressDialog.show();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						
						// The null check covers a response arriving after onDestroy has cleared
						// mProgressDialog.
						if (!isLoadMore && !isRefresh && null != mProgressDialog) {
							mProgressDialog.hide();
						}
					}

					@Override
					public void onFailure(int statusCode, Throwable error,
							String content) {
						super.onFailure(statusCode, error, content);
						Toast.makeText(MessagesActivity.this, R.string.sevices_error,
								Toast.LENGTH_SHORT).show();
						onLoad();
					}
				});

	}

	/**
	 * Sends mType and newestCursor to the read endpoint; the response is only logged and does not
	 * change the list or the cursor.
	 */
	private void notifyServerAlreadyreadMsg(long newestCursor) {
		String readMsgUrl = ApiClient.readMsg(HaierStoreApplication.getSessionId(),
				HaierStoreApplication.IMEI, mType, newestCursor);

		Log.d(TAG, "readMsg type:" + mType + " newestCursor:" + newestCursor);

		HttpUtil.getClient().get(readMsgUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				if (!TextUtils.isEmpty(content)) {
					LogUtil.i(TAG, "notifyServerAlreadyreadMsg -- content:"
							+ content);
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				LogUtil.i(TAG, "onFailure--statusCode" + statusCode
						+ "--error:" + error);
			}
		});
		
	}

	/**
	 * Creates the adapter on the first call and binds it to msgAll; later calls only notify it, so
	 * msgAll must stay the same list object and be changed in place.
	 */
	protected void setAdapter() {
		if (mAdapter == null) {
			mAdapter = new MsgDetailListAdapter(this, msgAll);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called after every request outcome and on early returns; resetting both flags here lets the
	 * next pull start with the correct request type.
	 */
	private void onLoad() {
		isRefresh = false;
		isLoadMore = false;
		mListView.stopRefresh();
		mListView.stopLoadMore();

		mListView.setRefreshTime();
	}

	@Override
	public void onRefresh() {
		// In push mode there is no message type, so a pull just ends at once.
		if (null == mMessageType) {
			onLoad();
			return;
		}
		isRefresh = true;
		getMessagesByType(mMessageType.getType(), -1);

	}

	@Override
	public void onLoadMore() {
		if (null == mMessageType) {
			onLoad();
			return;
		}
		isLoadMore = true;
		getMessagesByType(mMessageType.getType(), nextCursor);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Mirrors backClickListener for the hardware back key and returns true to consume the
		// event, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && null != fromWhere
				&& fromWhere.equals(FROM_GETUI)
				&& TextUtils.isEmpty(HaierStoreApplication.IMEI)) {
			LogUtil.i(TAG, " KeyEvent.KEYCODE_BACK---" + HaierStoreApplication.IMEI);
			Intent intent = new Intent(MessagesActivity.this,
					MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Dismissing releases the dialog window along with the activity, and nulling the field
		// makes the check in onFinish skip hide for late responses.
		super.onDestroy();
		if (null != mProgressDialog) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	
}
