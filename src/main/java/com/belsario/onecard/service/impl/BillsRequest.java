package com.belsario.onecard.service.impl;

import android.content.Context;

import com.belsario.core.data.NameValueParam;
import com.belsario.core.util.CipherUtil;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.util.PrefUtil;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.onecard.model.Bill;
import com.belsario.onecard.service.BillsCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @category 获取一卡通账单
 */
public class BillsRequest extends BaseSoapConnector {
    private BillsCallback callback;
    private int page;

    /**
     * One page of the card's bills of one type (1 消费, 2 充值), newest first; pages start at 1.
     */
    public BillsRequest(Context context, BillsCallback callback, String type, String ocid,
                        int page, int size, String url) {
        this(context, callback, type, ocid, "", "", page, size, url);
    }

    /**
     * The same between two dates (yyyy-MM-dd, both included). Every value is encrypted with the
     * app token; apptoken is sent as it is.
     */
    public BillsRequest(Context context, BillsCallback callback, String type, String ocid,
                        String startDate, String endDate, int page, int size, String url) {
        this.callback = callback;
        this.page = page;
        String token = PrefUtil.getAppToken(context);
        List params = new ArrayList();
        try {
            params.add(new NameValueParam("ocid", CipherUtil.encrypt(ocid, token)));
            params.add(new NameValueParam("type", CipherUtil.encrypt(type, token)));
            params.add(new NameValueParam("startDate", CipherUtil.encrypt(startDate, token)));
            params.add(new NameValueParam("endDate", CipherUtil.encrypt(endDate, token)));
            params.add(new NameValueParam("page", CipherUtil.encrypt(String.valueOf(page), token)));
            params.add(new NameValueParam("size", CipherUtil.encrypt(String.valueOf(size), token)));
            params.add(new NameValueParam("apptoken", token));
        } catch (Exception e) {
            e.printStackTrace();
        }
        asyncConnect("http://service.login.newmobile.com/", "getBills", url, params, context);
    }

    @Override
    public void taskexecute(String response, boolean error) throws JSONException {
        if (response == null || error) {
            callback.onError(NetErrorUtil.getErrorMessage(response, error));
        } else {
            // The portal answers a page past the last one with no rows.
            ArrayList bills = Bill.parseBills(new JSONArray(response));
            if (bills.size() == 0 && page > 1) {
                callback.onNoMoreData();
            } else {
                callback.onBillsLoaded(bills);
            }
        }
    }
}
