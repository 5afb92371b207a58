package com.belsario.business.mh.newhomepage.task;

import android.content.Context;

import com.belsario.business.mh.appcenter.callback.ServiceCallback;
import com.belsario.business.mh.appcenter.parser.ResponseParser;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.webservice.BaseSoapConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * SOAP call to getSubscribedService: the services the token's user subscribed to, in their order.
 * The request starts from the constructor, and the results arrive through the callback.
 */
public class SubscribedServiceTask extends BaseSoapConnector {
	private ServiceCallback callback;

	public SubscribedServiceTask(Context context, ServiceCallback callback, String url,
			String token) {
		this.callback = callback;
		List params = new ArrayList();
		params.add(new NameValueParam("apptoken", token));
		asyncConnect("http://service.login.newmobile.com/", "getSubscribedService", url, params,
				context);
	}

	@Override
	public void taskexecute(String result, boolean failed) {
		if (failed || result == null) {
			callback.onLoadError(NetErrorUtil.getErrorMessage(result, failed));
		} else {
			callback.showCategories(ResponseParser.parse(result));
		}
	}
}
