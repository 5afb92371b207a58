/*
 * Requests the user's borrowed books, parses the JSON reply into BorrowedBook objects and reports
 * them to a CirculationListener. The user id is encrypted with the token and sent as both userName
 * and certId, with the plain token as apptoken.
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.book.parse.BorrowedBook;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.CipherUtil;
import com.belsario.core.util.NetErrorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 获取已借图书信息
 */
public class CirculationRequest extends BaseSoapConnector {
	private CirculationListener	listener;

	public CirculationRequest(Context context, CirculationListener listener,
			String userId, String url, String token) {
		this.listener = listener;
		List params = new ArrayList();
		try {
			params.add(new NameValueParam("userName", CipherUtil.encrypt(
					userId, token)));
			params.add(new NameValueParam("certId", CipherUtil.encrypt(userId,
					token)));
			params.add(new NameValueParam("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.LibService.newmobile.com/", "getCircs",
				url, params, context);
	}

	@Override
	public void taskexecute(String response, boolean error) throws JSONException {
		if (response == null || error) {
			listener.getCircsErr(NetErrorUtil.getErrorMessage(response, error));
		} else {
			// A reply that is not valid JSON throws JSONException out of this method, and no
			// listener call is made.
			JSONObject json = new JSONObject(response);
			ArrayList temp = BorrowedBook.parseBorrowedBooks(json);
			// parseBorrowedBooks returns null for a missing or empty array, so both cases reach
			// the no-data error.
			if (temp == null || temp.size() <= 0) {
				listener.getCircsErr("暂无数据");
			} else {
				listener.getCircsSucess(temp);
			}
		}
	}

}
