package com.belsario.business.mh.appcenter.callback;

import java.util.ArrayList;

/**
 * The service categories of the app centre, or why they could not be had.
 */
public interface ServiceCallback {
	void showCategories(ArrayList categories);

	void onLoadError(String error);
}
