package com.belsario.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that takes both of its clients in one call.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebClients(WebChromeClient chromeClient, WebViewClient viewClient) {
        setWebChromeClient(chromeClient);
        setWebViewClient(viewClient);
    }
}
