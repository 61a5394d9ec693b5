/*
 * Shows the category web page inside the web view set up by WebFragment, and strips the page
 * navigation once each load finishes. The hooks overridden here let WebFragment drive setup:
 * initWebView loads the category URL, and initWebClient installs a CategoryWebViewClient that
 * shares the base handler. The header hides its left icon and shows the category title. onResume
 * and onPause bracket Umeng page tracking under one page name.
 */
package com.dordero.android.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordero.android.client.R;
import com.dordero.android.client.net.CategoryWebViewClient;
import com.dordero.android.client.config.Urls;
import com.umeng.analytics.MobclickAgent;

public class CategoryFragment extends WebFragment {

    private View cachedView;
    private String pageName;

    /**
     * Defines a helper that collects elements whose className equals the argument exactly, so an
     * element with classes 'nav top' is not matched, then hides the first 'nav' element and the
     * first 'dis' element.
     */
    String injectedScript =
            "javascript:function getObjsByClass(param){var tags = tags || " +
                    "document.getElementsByTagName('*');var list = [];for( var k in tags){var tag = " +
                    "tags[k];if(tag.className == param) {list.push(tag);}}return list;}\n\n" +
                    "function hideNavigationBar(){if(getObjsByClass('nav')[0]){" +
                    "getObjsByClass('nav')[0].style.display='none';}if" +
                    "(getObjsByClass('dis')[0]){getObjsByClass('dis')[0].style.display='none';}}" +
                    "\n\nhideNavigationBar();";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first view is kept, and later calls return it without calling super.onCreateView
        // again.
        return cachedView != null ? cachedView : (cachedView = super
                .onCreateView(inflater, container, savedInstanceState));
    }

    @Override
    protected void initWebView(View v) {
        super.initWebView(v);
        webView.loadUrl(Urls.CATEGORY_URL);
    }

    @Override
    protected void initWebClient() {
        CategoryWebViewClient customWebViewClient =
                new CategoryWebViewClient(getActivity(), handler);
        webView.setWebViewClient(customWebViewClient);
    }

    @Override
    protected void initHeaderLeft() {
        headerLeftIcon.setVisibility(View.GONE);
    }

    @Override
    protected void initExtra() {
        headerTitle.setText(getString(R.string.text_category_title));
    }

    @Override
    protected void onLoadError() {
        super.onLoadError();
        headerTitle.setText(getString(R.string.text_category_title));
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        // Runs the script through a javascript: URL after each load finishes, when the page
        // elements exist.
        webView.loadUrl(this.injectedScript);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stored in a field so onPause ends tracking under the same name that onResume started.
        pageName = getResources().getString(R.string.text_category_page);
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }
}
