package com.belsario.business.mh.appcenter.conn;

/**
 * The address of the school overview page, or why it could not be had.
 */
public interface SchoolInfoListener {
	void onSchoolUrlLoaded(String url);

	void onSchoolUrlError(String error);
}
