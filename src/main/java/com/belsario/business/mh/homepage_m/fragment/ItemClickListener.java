package com.belsario.business.mh.homepage_m.fragment;

/**
 * A tap on a news row, with the URL of its item.
 */
interface ItemClickListener {
	void onItemClick(String url);
}
