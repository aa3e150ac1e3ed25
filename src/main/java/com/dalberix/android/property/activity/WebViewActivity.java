/*
 * Loads the page from the "url" extra into a WebView and sets the "title" extra as the heading
 * text.
 */
package com.dalberix.android.property.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalberix.android.property.R;

/**
 * The page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.tv_web_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // Links open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The url is loaded exactly as given; no scheme or host is added here.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
