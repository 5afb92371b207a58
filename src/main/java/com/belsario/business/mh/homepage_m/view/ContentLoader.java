package com.belsario.business.mh.homepage_m.view;

import com.belsario.business.mh.newhomepage.model.ShortcutItem;
import com.belsario.core.util.AppPaths;
import com.belsario.core.webservice.BaseSoapConnector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads what the home page shows below its app centre: the news types, one tab each, and the
 * shortcuts. Without news types the tab content is hidden (message 2 of TabSwitchHandler).
 */
class ContentLoader {
	private static final String NAMESPACE = "http://service.login.newmobile.com/";

	final M_HomePageAty activity;

	ContentLoader(M_HomePageAty activity) {
		this.activity = activity;
	}

	void load() {
		String url = AppPaths.getServerUrl(activity)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		// The portal answers a JSON array of {"id", "name"}.
		new BaseSoapConnector() {
			@Override
			public void taskexecute(String result, boolean failed) throws JSONException {
				if (failed || result == null) {
					activity.switchHandler.sendEmptyMessage(2);
				} else {
					activity.showNewsTypes(new JSONArray(result));
				}
			}
		}.asyncConnect(NAMESPACE, "getNewsType", url, new ArrayList());

		new BaseSoapConnector() {
			@Override
			public void taskexecute(String result, boolean failed) {
				if (!failed && result != null) {
					activity.showShortcuts(new Gson().fromJson(result,
							new TypeToken<ArrayList<ShortcutItem>>() {
							}.getType()));
				}
			}
		}.asyncConnect(NAMESPACE, "getShortcut", url, new ArrayList());
	}
}
