package com.belsario.business.mh.appcenter.conn.impl;

import android.content.Context;

import com.belsario.business.mh.appcenter.conn.ServiceInfoListener;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.webservice.BaseSoapConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports to the portal what went wrong with one of its services (the text in info). The portal
 * answers "1" when it has kept the report. The request starts from the constructor.
 */
public class ServiceInfoConn extends BaseSoapConnector {
	private ServiceInfoListener listener;

	public ServiceInfoConn(Context context, ServiceInfoListener listener, String url, String info) {
		super();
		this.listener = listener;
		List params = new ArrayList();
		params.add(new NameValueParam("info", info));
		asyncConnect("http://service.login.newmobile.com/", "saveServiceInfo", url, params,
				context);
	}

	@Override
	public void taskexecute(String result, boolean timeout) {
		if (timeout || result == null) {
			listener.onRequestError(NetErrorUtil.getErrorMessage(result, timeout));
		} else if (!"1".equals(result)) {
			listener.onRequestFailed(result);
		}
	}
}
