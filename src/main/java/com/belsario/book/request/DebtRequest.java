/*
 * Requests the user's library debts and reports them to a DebtListener. The user id is encrypted
 * with the token as userName and certId. The JSON reply goes through DebtParser, which yields one
 * list of KeyValue pairs per debt.
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.book.parse.DebtParser;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.CipherUtil;
import com.belsario.core.util.NetErrorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DebtRequest extends BaseSoapConnector {
	private DebtListener	listener;

	/**
	 * @param context
	 * @param debtListener
	 * @param userId
	 *            用户id
	 * @param webService_url
	 *            webservice地址
	 */
	public DebtRequest(Context context, DebtListener debtListener,
			String userId, String webService_url, String token) {
		listener = debtListener;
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
		asyncConnect("http://service.LibService.newmobile.com/", "getDebts",
				webService_url, params, context);
	}

	@Override
	public void taskexecute(String response, boolean error) throws JSONException {
		if (response == null || error) {
			listener.GetDebtErr(NetErrorUtil.getErrorMessage(response, error));
		} else {
			JSONObject jsonObject = new JSONObject(response);
			// Null, from a missing or empty array, and an empty list both become the no-data
			// error; invalid JSON has already thrown out of this method.
			ArrayList debts = DebtParser.parseDebts(jsonObject);
			if (debts == null || debts.size() <= 0) {
				listener.GetDebtErr("暂无数据");
			} else {
				listener.GetDebtSucess(debts);
			}
		}

	}

}
