/*
 * Sends a book search to the library web service and tells a QueryResultListener whether it
 * succeeded. The user name, search type and search value are each encrypted with the token, and
 * the token itself goes along in plain text as apptoken.
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.CipherUtil;
import com.belsario.core.util.NetErrorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @category图书检索
 */
public class BookQueryRequest extends BaseSoapConnector {
	private QueryResultListener	listener;

	/**
	 * @param context
	 * @param userName
	 *            用户名
	 * @param type
	 *            检索依据
	 * @param value
	 *            检索内容
	 */
	public BookQueryRequest(Context context, String userName, String type,
			String value, QueryResultListener listener, String webService_url,
			String token) {
		this.listener = listener;
		List params = new ArrayList();
		// If an encryption throws, the parameters added before it stay and the request is still
		// sent with them.
		try {
			params.add(new NameValueParam("userName", CipherUtil.encrypt(
					userName, token)));
			params.add(new NameValueParam("type", CipherUtil.encrypt(type,
					token)));
			params.add(new NameValueParam("value", CipherUtil.encrypt(value,
					token)));
			params.add(new NameValueParam("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.LibService.newmobile.com/", "getBook",
				webService_url, params, context);

	}

	@Override
	public void taskexecute(String response, boolean error) {
		if (response == null || error) {
			listener.getQueryResultErr(NetErrorUtil.getErrorMessage(response,
					error));
		} else {
			// Only success is signalled; the reply text is not passed on.
			listener.getQueryResultSucess();
		}
	}
}
