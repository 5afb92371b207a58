/*
 * Checks the entered credentials and sends them to the portal's login method. A reply carrying a
 * token is stored whole as the session, SoapParamHelper is cleared, and the screen closes with
 * RESULT_OK. A reply without a token shows its message, and a network failure shows NetErrorUtil's
 * text.
 */
package com.belsario.business.mh.login.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.util.PrefUtil;
import com.belsario.core.webservice.BaseSoapConnector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login screen. The portal's login method answers with the session (user name, account, user
 * id, token, term and role) or a message; the session is stored for every later request. Leaving
 * with Back gives the result 1, on which the home page closes.
 */
public class N_MHLoginAty extends AppBaseActivity {
    private EditText userText;
    private EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_mh_login);
        userText = (EditText) findViewById(R.id.login_user);
        passwordText = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
    }

    private void login() {
        // The user name is trimmed, but the password is sent exactly as typed, spaces included.
        String user = userText.getText().toString().trim();
        String password = passwordText.getText().toString();
        // An empty field stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        List params = new ArrayList();
        params.add(new NameValueParam("userName", user));
        params.add(new NameValueParam("passWord", password));
        // The reply or failure goes to onLoginResult, and a JSONException from it propagates out
        // of taskexecute.
        new BaseSoapConnector() {
            @Override
            public void taskexecute(String result, boolean failed) throws JSONException {
                onLoginResult(result, failed);
            }
        }.asyncConnect("http://service.login.newmobile.com/", "login",
                AppPaths.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
                params, this);
    }

    private void onLoginResult(String result, boolean failed) throws JSONException {
        if (failed || result == null) {
            Toast.makeText(this, NetErrorUtil.getErrorMessage(result, failed), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject reply = new JSONObject(result);
        // A missing or empty token counts as a refusal; optString gives an empty string for a
        // missing key, so neither field throws.
        if (TextUtils.isEmpty(reply.optString("token"))) {
            Toast.makeText(this, reply.optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The raw reply text is written under the key login before the parameter helper is
        // cleared.
        PrefUtil.putString(this, "session", "login", result);
        SoapParamHelper.getInstance(this).clear();
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller can tell leaving with
        // Back from a login.
        setResult(1);
        super.onBackPressed();
    }
}
