/*
 * Sends a questionnaire, given as JSON text, to the submitExam operation and reports the outcome
 * to a QnSubmitInterface. The constructor starts the asynchronous call, and the reply arrives at
 * taskexecute.
 */
package com.belsario.questionnaire.protocol;

import android.content.Context;

import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.CipherUtil;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.questionnaire.protocol.impl.QnSubmitInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交问卷
 */
public class QnSubmitConn extends BaseSoapConnector {
	private QnSubmitInterface mCallback;
	public final String FUNC_NAME = "submitExam";

	public QnSubmitConn(Context context, String user,String json,
			QnSubmitInterface mCallback,String url,final String token) {
		this.mCallback=mCallback;
		List<NameValueParam> params = new ArrayList<NameValueParam>();
		try {
			// The user name and the JSON are encrypted with the token, while apptoken is sent as
			// given.
			params.add(new NameValueParam("userName", CipherUtil
					.encrypt(user,token)));
			params.add(new NameValueParam("json", CipherUtil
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
		if (strContent != null && !isFail) {
			// Only a reply that reads success after trimming counts as success. Any other server
			// text goes to submitErr as the message, and network failures get a message from
			// NetErrorUtil.
			if("success".equals(strContent.trim())){//提交成功
				mCallback.submitSucess();
			}else{
				mCallback.submitErr(strContent);
			}
		} else {
			mCallback.submitErr(NetErrorUtil.getErrorMessage(strContent, isFail));
		}
	}


}
