/*
 * The constructor stores the listener and sends getSchoolInfo with no parameters; taskexecute
 * passes the reply text on unchanged as the address, or else an error message.
 */
package com.belsario.business.mh.appcenter.conn.impl;

import android.content.Context;
import android.text.TextUtils;

import com.belsario.business.mh.appcenter.conn.SchoolInfoListener;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.webservice.BaseSoapConnector;

import java.util.ArrayList;

/**
 * Asks the portal for the address of the school overview page. The request starts from the
 * constructor.
 */
public class SchoolInfoConn extends BaseSoapConnector {
	private SchoolInfoListener listener;

	public SchoolInfoConn(Context context, SchoolInfoListener listener, String url) {
		super();
		this.listener = listener;
		asyncConnect("http://service.login.newmobile.com/", "getSchoolInfo", url,
				new ArrayList(), context);
	}

	@Override
	public void taskexecute(String result, boolean timeout) {
		// An empty reply counts as a failure too, so onSchoolUrlLoaded only receives non-empty
		// text.
		if (timeout || TextUtils.isEmpty(result)) {
			listener.onSchoolUrlError(NetErrorUtil.getErrorMessage(result, timeout));
		} else {
			listener.onSchoolUrlLoaded(result);
		}
	}
}
