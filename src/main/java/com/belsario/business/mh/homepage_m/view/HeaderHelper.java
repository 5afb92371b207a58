package com.belsario.business.mh.homepage_m.view;

import android.view.View;

/**
 * Shows and hides the header that holds the news tabs.
 */
class HeaderHelper {
	private final View header;

	HeaderHelper(View header) {
		this.header = header;
	}

	void show() {
		header.setVisibility(View.VISIBLE);
	}

	void hide() {
		header.setVisibility(View.GONE);
	}
}
