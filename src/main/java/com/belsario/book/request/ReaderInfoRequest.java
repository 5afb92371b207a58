/*
 * Requests the reader's details and reports them to a ReaderInfoListener as KeyValue pairs. Only
 * userName is encrypted with the token here. The JSON reply holds a single "value" object, which
 * KeyValue.parseKeyValues reads.
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.book.parse.KeyValue;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.CipherUtil;
import com.belsario.core.util.NetErrorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 获取读者信息
 */
public class ReaderInfoRequest extends BaseSoapConnector {
	private ReaderInfoListener	listener;

	/**
	 * 
	 * @param context
	 * @param listener
	 * @param userId
	 *            用户id
	 * @param url
	 *            WebService地址
	 */
	public ReaderInfoRequest(Context context, ReaderInfoListener listener,
			String userId, String url, String token) {
		this.listener = listener;
		List params = new ArrayList();
		try {
			params.add(new NameValueParam("userName", CipherUtil.encrypt(
					userId, token)));
			params.add(new NameValueParam("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.LibService.newmobile.com/", "getreader",
				url, params, context);
	}

	@Override
	public void taskexecute(String response, boolean error) throws JSONException {
		if (response == null || error) {
			this.listener.getResultErr(NetErrorUtil.getErrorMessage(response,
					error));
		} else {
			JSONObject json = new JSONObject(response);
			ArrayList temp = KeyValue.parseKeyValues(json);
			// An empty list, from a "key" object with no entries, becomes the no-data error;
			// invalid JSON throws out of this method before this point.
			if (temp == null || temp.size() <= 0) {
				listener.getResultErr("暂无数据");
			} else {
				listener.getResultSucess(temp);
			}
		}
	}

}
