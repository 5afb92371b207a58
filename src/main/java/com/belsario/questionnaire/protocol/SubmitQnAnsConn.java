/*
 * Sends a user's questionnaire answers, as JSON text, to the submitExamAnswer operation and tells
 * a SubmitQnAnsInterface whether the server accepted them. The call starts from the constructor.
 */
package com.belsario.questionnaire.protocol;

import android.content.Context;

import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.CipherUtil;
import com.belsario.questionnaire.protocol.impl.SubmitQnAnsInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交问卷答案
 */
public class SubmitQnAnsConn extends BaseSoapConnector {
	SubmitQnAnsInterface mCallback;

	public final String FUNC_NAME = "submitExamAnswer";

	public SubmitQnAnsConn(Context context, String user,String json,
			SubmitQnAnsInterface mCallback,String url,final String token) {
		this.mCallback = mCallback;
		List<NameValueParam> params = new ArrayList<NameValueParam>();
		try {
			params.add(new NameValueParam("userName", CipherUtil
					.encrypt(user,token)));
			params.add(new NameValueParam("answer", CipherUtil
					.encrypt(json,token)));
			params.add(new NameValueParam("apptoken", token));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect("http://service.login.portal.example/",
				FUNC_NAME, url, params, context);
	}

	@Override
	public void taskexecute(String strContent, boolean isFail) {
		// Success needs the reply to be exactly success, with no surrounding whitespace. A null
		// reply, a failure or any other text calls submitAsErr, which carries no message.
		if (!isFail && "success".equals(strContent)) {
			mCallback.submitAsSuccess();
		} else {
			mCallback.submitAsErr();
		}
	}

}
