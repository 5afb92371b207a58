/*
 * Looks up the tapped row in the page's newsList by its position and opens the web module with
 * that item's title and URL.
 */
package com.belsario.business.mh.newhomepage.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.business.mh.newhomepage.model.NewsItem;
import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * Opens the page of the tapped news item.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final N_HomePage page;

	NewsItemClickListener(N_HomePage page) {
		super();
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes newsList directly, so the list must stay in the same order as the rows
		// shown.
		NewsItem item = (NewsItem) page.newsList.get(position);
		Intent intent = new Intent(page, WebModuleOaActivity.class);
		intent.putExtra("title", item.getTitle());
		intent.putExtra("url", item.getUrl());
		page.startActivity(intent);
	}
}
