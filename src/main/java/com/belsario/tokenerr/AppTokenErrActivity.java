package com.belsario.tokenerr;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.PrefUtil;

/**
 * Opened when the portal no longer takes the app token: clears the stored session and opens the
 * login screen.
 */
public class AppTokenErrActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefUtil.putString(this, "session", "login", "");
        SoapParamHelper.getInstance(this).clear();
        startActivity(new Intent(this, N_MHLoginAty.class));
        finish();
    }
}
