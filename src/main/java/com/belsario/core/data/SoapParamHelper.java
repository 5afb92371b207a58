package com.belsario.core.data;

import android.content.Context;
import android.text.TextUtils;

import com.belsario.core.util.SignUtil;

/**
 * The signed-in user's values that requests carry: names, token, and the current term (xn, xq)
 * and role that the classroom requests send.
 */
public class SoapParamHelper {
    private static SoapParamHelper instance = null;
    private Context context;

    public static synchronized SoapParamHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SoapParamHelper();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /** The helper with the context it was last given. */
    public static SoapParamHelper getInstance() {
        return instance;
    }

    public String getUsername() {
        return AppSession.getInstance().get(context, "userName");
    }

    public String getAccount() {
        return AppSession.getInstance().get(context, "account");
    }

    public String getUserId() {
        return AppSession.getInstance().get(context, "userId");
    }

    public String getToken() {
        return AppSession.getInstance().get(context, "token");
    }

    public String getXn() {
        return AppSession.getInstance().get(context, "xn");
    }

    public String getXq() {
        return AppSession.getInstance().get(context, "xq");
    }

    public String getRole() {
        return AppSession.getInstance().get(context, "role");
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public String sign(String text) {
        return SignUtil.sign(text);
    }

    /** Drops the values in memory; the next read takes the stored session. */
    public void clear() {
        AppSession.getInstance().reset();
    }
}
