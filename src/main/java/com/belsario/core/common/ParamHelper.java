package com.belsario.core.common;

import android.content.Context;

import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.SignUtil;

/**
 * Gives syncConnect the account and sign that replace a request's yhm/username/sid and sign
 * parameters when the method name carries a ",007" or ",011" type.
 */
public class ParamHelper {

    /** The signed-in user's name, for every type. */
    public String getAuthValue(Context context, String type) {
        return SoapParamHelper.getInstance(context).getUsername();
    }

    /** The ",007" sign: the account signed together with the app token. */
    public String getSign(String auth) {
        return SignUtil.sign(auth + SoapParamHelper.getInstance().getToken());
    }
}
