package com.belsario.business.mh.appcenter.data;

import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * The screen that opens each APP_SERVICE item, by the item's id. An id with no screen of its own
 * opens the web page screen on the item's url.
 */
public class AppClasses {

	public static Class getActivityClass(int id) {
		switch (id) {
		default:
			return WebModuleOaActivity.class;
		}
	}
}
