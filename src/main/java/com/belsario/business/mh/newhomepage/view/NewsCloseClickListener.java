/*
 * Click handler that sets the news block to GONE, so it is hidden and takes no space in the
 * layout.
 */
package com.belsario.business.mh.newhomepage.view;

import android.view.View;

import com.belsario.R;

/**
 * Hides the home page's news block.
 */
class NewsCloseClickListener implements View.OnClickListener {

	final N_HomePage page;

	NewsCloseClickListener(N_HomePage page) {
		super();
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		page.findViewById(R.id.nhp_news_block).setVisibility(View.GONE);
	}
}
