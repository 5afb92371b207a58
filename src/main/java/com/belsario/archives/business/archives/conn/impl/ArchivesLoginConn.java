package com.belsario.archives.business.archives.conn.impl;

import android.content.Context;

import com.belsario.archives.business.archives.conn.ArchivesLoginListener;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.webservice.BaseSoapConnector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Logs the user into the digital archives. The portal answers with a JSON array of the names of
 * the archives menus the user may open. The request starts from the constructor.
 */
public class ArchivesLoginConn extends BaseSoapConnector {
	private ArchivesLoginListener listener;

	public ArchivesLoginConn(Context context, String userId, ArchivesLoginListener listener,
			String url, String appToken) {
		super();
		this.listener = listener;
		List params = new ArrayList();
		params.add(new NameValueParam("userId", userId));
		params.add(new NameValueParam("apptoken", appToken));
		asyncConnect("http://service.login.newmobile.com/", "archivesLogin", url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean timeout) throws JSONException {
		if (timeout || result == null) {
			listener.onArchivesError(NetErrorUtil.getErrorMessage(result, timeout));
			return;
		}
		JSONArray array = new JSONArray(result);
		ArrayList menus = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			menus.add(array.getString(i));
		}
		listener.onArchivesMenuLoaded(menus);
	}
}
