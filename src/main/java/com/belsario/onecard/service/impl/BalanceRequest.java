/*
 * Asks the portal's getBalance SOAP operation for the card balance. The constructor builds the
 * parameters and starts the call itself, so creating the object sends the request.
 * BaseSoapConnector then hands the reply to taskexecute, which turns it into exactly one
 * BalanceCallback call.
 */
package com.belsario.onecard.service.impl;

import android.content.Context;

import com.belsario.core.data.NameValueParam;
import com.belsario.core.util.CipherUtil;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.onecard.model.BalanceInfo;
import com.belsario.onecard.service.BalanceCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 获取一卡通余额
 */
public class BalanceRequest extends BaseSoapConnector {
    private BalanceCallback callback;

    /**
     * The account is encrypted with the token; apptoken is sent as it is. The request is sent from
     * the constructor.
     */
    public BalanceRequest(Context context, String account, BalanceCallback callback,
                          String url, String token) {
        this.callback = callback;
        List params = new ArrayList();
        // If encryption throws, the stack trace is printed and the request still goes out with
        // whatever parameters were added before it.
        try {
            params.add(new NameValueParam("userName", CipherUtil.encrypt(account, token)));
            params.add(new NameValueParam("apptoken", token));
        } catch (Exception e) {
            e.printStackTrace();
        }
        asyncConnect("http://service.login.newmobile.com/", "getBalance", url, params, context);
    }

    @Override
    public void taskexecute(String response, boolean error) throws JSONException {
        // A null reply and a reply flagged as an error both become a message from NetErrorUtil.
        if (response == null || error) {
            callback.onError(NetErrorUtil.getErrorMessage(response, error));
        } else {
            // An account without a card gets a reply without "balance".
            JSONObject json = new JSONObject(response);
            if (!json.has("balance")) {
                callback.onError("暂无数据");
            } else {
                // optString gives "" for a missing ocid, so a reply with only a balance still
                // loads.
                callback.onBalanceLoaded(new BalanceInfo(json.optString("ocid"),
                        json.optString("balance")));
            }
        }
    }
}
