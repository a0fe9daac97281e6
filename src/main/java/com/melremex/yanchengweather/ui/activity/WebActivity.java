package com.melremex.yanchengweather.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melremex.yanchengweather.R;
import com.melremex.yanchengweather.UI;
import com.melremex.yanchengweather.constants.Extras;
import com.melremex.yanchengweather.ui.helper.UIHelper;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebActivity extends UI {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        UIHelper.initShareToolBar(this, getIntent().getStringExtra(Extras.TITLE));

        WebView webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // the product pages are single-page apps (#/route links) that keep state in local storage
        settings.setDomStorageEnabled(true);
        // links open inside this page, not in a browser
        webView.setWebViewClient(new WebViewClient());
        // Loaded only after the WebViewClient is set, so even the first redirect stays inside this
        // WebView.
        webView.loadUrl(getIntent().getStringExtra(Extras.URL));
    }
}
