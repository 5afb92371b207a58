/*
 * Holds the title and time text views of one news row, with its adapter.
 */
package com.belsario.business.mh.newhomepage.view;

import android.widget.TextView;

final class NewsViewHolder {

	final NewsAdapter adapter;
	TextView titleView;
	TextView timeView;

	NewsViewHolder(NewsAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
