package com.belsario.business.mh.newhomepage.view;

import android.content.Intent;
import android.view.View;

import com.belsario.business.mh.newhomepage.model.NewsItem;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;

/**
 * Opens the page of the tapped banner; the banner's view holds its index in the list as tag.
 */
class BannerClickListener implements View.OnClickListener {

	final N_HomePage page;
	private final ArrayList banners;

	BannerClickListener(N_HomePage page, ArrayList banners) {
		super();
		this.page = page;
		this.banners = banners;
	}

	@Override
	public void onClick(View view) {
		NewsItem banner = (NewsItem) banners.get((Integer) view.getTag());
		Intent intent = new Intent(page, WebModuleOaActivity.class);
		intent.putExtra("title", banner.getTitle());
		intent.putExtra("url", banner.getUrl());
		page.startActivity(intent);
	}
}
