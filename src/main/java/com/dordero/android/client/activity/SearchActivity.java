/*
 * Runs the search screen. onCreate opens the HISTORY_SEARCH preferences, reads the hot keyword
 * array and finds the views. It then sends a search for the searchKey extra, fills the history
 * list and finally attaches listeners. Past searches live in one preference string, history_key,
 * joined by "#", which loadHistory splits, reverses, de-duplicates and trims of index 0. Text
 * changes, key presses and item taps are handled by separate listener classes that receive this
 * activity, and search results come back through SearchResultCallback. onDestroy detaches that
 * callback from the request.
 */
package com.dordero.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordero.android.client.R;
import com.dordero.android.client.adapter.HotSearchAdapter;
import com.dordero.android.client.adapter.SearchHistoryAdapter;
import com.dordero.android.client.adapter.SearchResultAdapter;
import com.dordero.android.client.base.BaseActivity;
import com.dordero.android.client.bean.SearchData;
import com.dordero.android.client.net.ApiService;
import com.dordero.android.client.net.ResultCallback;
import com.dordero.android.client.ui.NoScrollGridView;
import com.dordero.android.client.ui.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation", "ConstantConditions"})
public class SearchActivity extends BaseActivity {

    // /////////////////////////////////////////////////////////////////////////
    // widgets
    LinearLayout historyLayout; // 历史搜索Layout
    LinearLayout resultLayout; // 要搜索的内容Layout
    ScrollView contentScroll; // 搜索内容ScrollView
    TextView noDataView; // 没有数据提示
    EditText searchInput; // EditText输入框
    private NoScrollListView historyView; // 历史搜索ListView
    ListView resultView; // 要搜索的内容ListView
    private NoScrollGridView hotGrid; // 热门搜索GridView
    private TextView clearHistoryView; // 清空搜索文本
    private HotSearchAdapter hotAdapter;// 热门搜索适配器
    private SearchHistoryAdapter historyAdapter; // 历史搜索适配器

	@SuppressWarnings("FieldCanBeLocal")
	private TextView cancelButton; // 取消
    // /////////////////////////////////////////////////////////////////////////
    // helpers
    Context context; // 上下文

    // Rebuilt by every loadHistory call, holding the last stored entry first and no duplicates.
    ArrayList<String> historyList; // 历史搜索集合
    ArrayList<SearchData.Search> searchResults; // 查询结果集合
    SearchResultAdapter resultAdapter; // 查询搜素适配器
    SearchData searchData; // 搜索数据模型

    // Hot keywords from R.array.search_keyword, shown through hotAdapter.
    String[] keywords; // 搜索关键字
    // Holds the last split of history_key; getHistoryKeys overwrites it on each call.
    private String[] historyKeys = null;

    ApiService request; // 远程请求

	SharedPreferences prefs;
	boolean hasKeyword;

	private String pageName;

    // /////////////////////////////////////////////////////////////////////////
    // lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
		// Opened before initData because loadHistory reads history from it.
		prefs = getSharedPreferences("HISTORY_SEARCH", MODE_PRIVATE);
        // Must run before initData, which builds hotAdapter from keywords.
        loadKeywords();
        initViews();
        initData();
        // Listeners are bound last, so the setText of searchKey in initData happens before the
        // TextWatcher is attached and does not reach it.
        bindListeners();
    }

    // /////////////////////////////////////////////////////////////////////////
    // Initializers

    /**
     * 加载关键字
     */
    private void loadKeywords() {
        keywords = getResources().getStringArray(R.array.search_keyword);
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        hotGrid = (NoScrollGridView) findViewById(R.id.gridview_hot_search);
        historyView = (NoScrollListView) findViewById(R.id.listview_history_search);
        resultView = (ListView) findViewById(R.id.listview_search_after_content);
        contentScroll = (ScrollView) findViewById(R.id.scroll_search_content);
        resultLayout = (LinearLayout) findViewById(R.id.linear_search_result);
        searchInput = (EditText) findViewById(R.id.et_search_title);
        cancelButton = (TextView) findViewById(R.id.tv_search_cancel);
        clearHistoryView = (TextView) findViewById(R.id.tv_clear_history_search);
        historyLayout = (LinearLayout) findViewById(R.id.linear_search_history);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
    }

    /**
     * 数据加载
     */
    public void initData() {
        hotAdapter = new HotSearchAdapter(context, keywords);
        hotGrid.setAdapter(hotAdapter);
		Intent intent = getIntent();
		String searchKey = intent.getStringExtra("searchKey");
        // callback is a field set during construction, so it is ready here. This screen passes
        // false as the third argument.
        request = new ApiService(context, callback, false);
		request.setSoftInputAdjust(false);
		// searchKey is passed as read from the intent, including null when the extra is absent.
		request.searchKeyword(searchKey);
		searchInput.setText(searchKey);
		// Puts the cursor after the prefilled text.
		searchInput.setSelection(searchInput.getText().length());
        loadHistory();
    }

    /**
     * 历史搜索
     */
    public void loadHistory() {
		historyList = new ArrayList<>();
		// 获取历史纪录
        historyKeys = getHistoryKeys();

        // String.split never yields an empty array here. With no stored history it gives one empty
        // string, so the loop runs zero times and the clear link is hidden.
        if (historyKeys.length > 0) {
			// 去重，反序显示，跳过下标0
			for (int i = historyKeys.length - 1; i > 0; --i) {
				if (!historyList.contains(historyKeys[i])) {
					historyList.add(historyKeys[i]);
				}
			}
            historyAdapter = new SearchHistoryAdapter(context, historyList);
            historyView.setAdapter(historyAdapter);
            // The clear link appears only when at least one key survived.
            if (historyList.size() > 0) {
                clearHistoryView.setVisibility(View.VISIBLE);
            } else {
                clearHistoryView.setVisibility(View.GONE);
            }
        }
    }

    private final static String SEPARATOR = "#";
    /**
     * 获取历史记录集合
     * @return
     */
	public String[] getHistoryKeys() {
        // A missing preference defaults to the empty string, so the returned array is never null.
        historyKeys = prefs.getString("history_key", "").split(SEPARATOR);
		return historyKeys;
    }

    /**
     * 监听
     */
    public void bindListeners() {
        // 搜索框监听
        searchInput.addTextChangedListener(textWatcher);
        cancelButton.setOnClickListener(new SearchCloseClickListener(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        clearHistoryView.setOnClickListener(new ClearHistoryClickListener(this));
        // 搜索结果列表监听
        resultView.setOnItemClickListener(new SearchHistoryItemClickListener(this));

        // 历史搜索列表监听
        historyView.setOnItemClickListener(new SearchHintItemClickListener(this));

        // 热搜关键字列表监听
        hotGrid.setOnItemClickListener(new SearchKeywordItemClickListener(this));

    }

    // Created during construction, before bindListeners attaches it.
    private TextWatcher textWatcher = new SearchTextWatcher(this);

	@SuppressWarnings("FieldCanBeLocal")
	boolean firstLoad = true;
    ResultCallback callback = new SearchResultCallback(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the request's callback once the activity is gone, so SearchResultCallback is no
        // longer handed to it.
        if (request != null) {
            request.setCallback(null);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // helpers

    public void clearResults() {
        if (searchResults != null) {
            searchResults.clear();
        }
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Lifecycle

    @Override
    protected void onResume() {
        super.onResume();
		// pageName is set here so that onPause ends the same page name that onResume started.
		pageName = getResources().getString(R.string.text_search_page);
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
