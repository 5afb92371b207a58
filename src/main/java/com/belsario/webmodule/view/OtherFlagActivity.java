package com.belsario.webmodule.view;

import android.net.Uri;
import android.os.Bundle;

/**
 * The web page of another system that the portal signs on to: the page from "url", told the
 * system's code ("procode") as a query parameter.
 */
public class OtherFlagActivity extends WebModuleOaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", Uri.parse(getIntent().getStringExtra("url")).buildUpon()
                .appendQueryParameter("procode", getIntent().getStringExtra("procode")).toString());
        super.onCreate(savedInstanceState);
    }
}
