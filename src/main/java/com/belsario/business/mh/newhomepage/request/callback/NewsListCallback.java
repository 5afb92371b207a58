package com.belsario.business.mh.newhomepage.request.callback;

import java.util.ArrayList;

/**
 * One page of news items with the number of pages of their type, or why it could not be had.
 */
public interface NewsListCallback {
	void onNewsLoaded(ArrayList items, int totalPages);

	void onNewsError(String reason);
}
