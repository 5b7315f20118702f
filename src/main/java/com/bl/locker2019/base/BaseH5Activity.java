/*
 * Shows one web page in a WebView under a toolbar title. start, and its alias startActivity, put
 * the title and the URL into a Bundle under the same keys that initViews reads back, so those key
 * strings must match on both sides. initViews sets up the WebView before it loads the URL, and
 * loadUrl can then load another page into the same view.
 */
package com.bl.locker2019.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bl.locker2019.R;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.mvp.BasePresenter;

/**
 * A web page: extra "url" shown under the title of extra "name".
 */
public class BaseH5Activity<T extends BasePresenter> extends BaseActivity<T> {

    protected WebView webView;

    public static void start(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("name", title);
        bundle.putString("url", url);
        // The class passed is always BaseH5Activity, so these starters never open a subclass.
        IntentUtils.startActivity(context, BaseH5Activity.class, bundle);
    }

    public static void startActivity(Context context, String title, String url) {
        start(context, title, url);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_h5;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("name");
        // A missing or empty title becomes "", so the toolbar never gets null.
        setToolBarInfo(TextUtils.isEmpty(title) ? "" : title, true);
        webView = findViewById(R.id.web_view);
        // The settings are applied before the first load, so that page already runs with script
        // and DOM storage on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in this page, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * webView is only assigned in initViews, so calling this earlier finds it null.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
