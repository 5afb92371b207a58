package com.belsario.webmodule.view;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.core.util.AppPaths;
import com.belsario.core.view.WebViewEx;

/**
 * A web page screen: the title from "title" or "StrName", the page from "url".
 */
public class WebModuleOaActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_module);
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = getIntent().getStringExtra("StrName");
        }
        ((TextView) findViewById(R.id.web_title))
                .setText(title != null ? title : AppPaths.getDefaultTitle(this));
        WebViewEx webView = (WebViewEx) findViewById(R.id.web_view);
        // Links open in this view, not in another app.
        webView.setWebClients(new WebChromeClient(), new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
