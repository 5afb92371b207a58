package com.belsario.business.mh.appcenter.conn;

/**
 * A service info report that the portal refused (onRequestFailed, with its answer) or that did
 * not reach it (onRequestError).
 */
public interface ServiceInfoListener {
	void onRequestFailed(String error);

	void onRequestError(String error);
}
