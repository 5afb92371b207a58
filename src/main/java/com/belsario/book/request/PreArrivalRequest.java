/*
 * Requests reserved books that have arrived, parses the JSON reply into PreArrivalBook objects and
 * reports them to a PreArrivalListener. Parameters are built as in the borrowed-books request: the
 * user id encrypted with the token as userName and certId, plus the plain token.
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.book.parse.PreArrivalBook;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.CipherUtil;
import com.belsario.core.util.NetErrorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreArrivalRequest extends BaseSoapConnector {
	PreArrivalListener	listener;

	/**
	 * @param context
	 * @param listener
	 * @param userId
	 *            用户名
	 * @param url
	 *            webservice地址
	 */
	public PreArrivalRequest(Context context, PreArrivalListener listener,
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
		asyncConnect("http://service.LibService.newmobile.com/",
				"getPregArrivals", url, params, context);
	}

	@Override
	public void taskexecute(String response, boolean error) throws JSONException {
		// The single | evaluates both sides but gives the same result as || for these two
		// booleans.
		if (response == null | error) {
			listener.getPregArrivalsErr(NetErrorUtil.getErrorMessage(response,
					error));
		} else {
			JSONObject json = new JSONObject(response);
			ArrayList pres = PreArrivalBook.parsePreArrivals(json);
			// A missing or empty array yields null from the parser and goes to the no-data error.
			if (pres == null || pres.size() <= 0) {
				listener.getPregArrivalsErr("暂无数据");
			} else {
				listener.getPregArrivalsSucess(pres);
			}
		}
	}
}
