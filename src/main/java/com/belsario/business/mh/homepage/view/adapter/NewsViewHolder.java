/*
 * Caches a news row's image, title and date views in the row view's tag.
 */
package com.belsario.business.mh.homepage.view.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

final class NewsViewHolder {
	
	NetworkImageView image = null;
	TextView title = null;
	TextView date = null;
	
    NewsViewHolder()
    {
    }
}
