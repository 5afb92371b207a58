/*
 * Requests one page of questionnaires from the SOAP service's getExamList operation and passes the
 * parsed result to a GetQnListInterface. The constructor builds the parameters and starts the
 * asynchronous call at once. BaseSoapConnector later delivers the reply to taskexecute, which
 * chooses the callback.
 */
package com.belsario.questionnaire.protocol;

import android.content.Context;

import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.CipherUtil;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.questionnaire.data.QnAsLocal;
import com.belsario.questionnaire.protocol.impl.GetQnListInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 获取问卷列表
 */
public class GetQnListConn extends BaseSoapConnector {
	private GetQnListInterface mCallback;
	private final String FUNC_NAME = "getExamList";

	public GetQnListConn(Context context, GetQnListInterface mCallback,
			String user,String page,String num,String url,final String token) {
		this.mCallback = mCallback;
		List<NameValueParam> params = new ArrayList<NameValueParam>();
		try {
			// Every value except apptoken is encrypted with the token as key; if encryption
			// throws, the parameters already added are still sent.
			params.add(new NameValueParam("userName", CipherUtil.encrypt(user,token)));
			params.add(new NameValueParam("start", CipherUtil.encrypt(page,token)));
			params.add(new NameValueParam("size", CipherUtil.encrypt(num,token)));
			params.add(new NameValueParam("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.login.portal.example/",
				FUNC_NAME, url, params, context);
	}

	@Override
	public void taskexecute(String strContent, boolean isFail)
			throws JSONException {
		if (strContent != null && !isFail) {
			ArrayList<?> qnList = QnAsLocal.parser(strContent);
			// An empty page calls noMoreData and then still reports the empty list through
			// getQnListSucess.
			if(qnList.size()==0 || qnList ==null){
				mCallback.noMoreData();
			}
			mCallback.getQnListSucess(qnList);
		} else {
			mCallback.getQnListErr(NetErrorUtil.getErrorMessage(strContent, isFail));
		}
	}

}
