/*
 * Shows a product page in the web view base activity and keeps the header buttons in line with the
 * loaded URL. On each page start, pages whose URL lacks "item/info" lose the favorite button, and
 * the share button unless the page is flagged for sharing. When a page finishes loading, a script
 * reads the page's collection element and reports whether the product is a favorite to the app
 * through the android JavaScript interface, at most once per page start.
 */
package com.dordero.android.client.activity;

public class ProductDetailActivity extends HWebViewActivity {

    private static final String TAG = ProductDetailActivity.class.getSimpleName();

    private HWebViewActivity.HeaderBar webViewController;

    private String currentUrl;

    String shareScript = "javascript:setTimeout(function(){var shareConfig = window['pageConfig']&&window['pageConfig']['share'];hdk.widget.share(shareConfig,function(status){});},0);";

    //收藏状态
    private String favoriteScript = "javascript:setTimeout(function (){\n" +
            "    var isFavorite = false;\n" +
            "    \n" +
            "    var flag = $('#productCollection').attr('class');\n" +
            "    \n" +
            "    if(flag == \"nav__collectioned\"){\n" +
            "        isFavorite = true;\n" +
            "    }\n" +
            "    \n" +
            "    android.isFavorite(isFavorite);\n" +
            "},0);";


    /**
     * Reset in onPageStarted and set in onPageFinished, so a second finish event for the same page
     * does not run the favorite script again.
     */
    private boolean scriptInjected = false;

    @Override
    protected void onParamsReady() {
        super.onParamsReady();
        setOpenNewWindow(true);
        setBackClose(true);
        setAutoTitle(false);
    }

    @Override
    protected void setupWebClients() {
        super.setupWebClients();
    }

    @Override
    protected void setupHeader() {
        super.setupHeader();

        // Kept so onPageStarted can hide the header's share and favorite buttons.
        webViewController = getHeaderBar();
    }

    @Override
    protected void onPageStarted(String url) {
        super.onPageStarted(url);
        // Only product info pages keep the favorite button; other pages keep share only when
        // isShareThisPage is true.
        if (!url.contains("item/info")) {
            if (!isShareThisPage()) {
                webViewController.hideShareButton();
            }
            webViewController.hideFavoriteButton();
        }
        scriptInjected = false;
    }

    @Override
    protected void onPageFinished(String url) {
        super.onPageFinished(url);

        if (!scriptInjected) {
            loadUrl(favoriteScript);
        }

        scriptInjected = true;
    }

}
