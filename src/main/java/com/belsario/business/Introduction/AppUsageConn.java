package com.belsario.business.Introduction;

import android.content.Context;

import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * Records with the portal that the user opened the app item of that id. The request starts from
 * the constructor; the portal's answer, the item's count of uses, is not read.
 */
public class AppUsageConn extends BaseSoapConnector {

	public AppUsageConn(Context context, String id, String appToken, String url) {
		super();
		List params = new ArrayList();
		params.add(new NameValueParam("id", id));
		params.add(new NameValueParam("apptoken", appToken));
		// Best-effort: the form without a Context, so a failure shows no token-expired dialog.
		asyncConnect("http://service.login.newmobile.com/", "saveAppUsage", url, params);
	}

	@Override
	public void taskexecute(String result, boolean timeout) {
	}
}
