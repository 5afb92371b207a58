package com.belsario.business.mh.newhomepage.view;

import android.content.Intent;

import com.belsario.R;

/**
 * Opens a service's screen from the home page, sliding it in from the right.
 */
class ServiceLaunchHandler implements OnServiceLaunchListener {

	final N_HomePage page;

	ServiceLaunchHandler(N_HomePage page) {
		super();
		this.page = page;
	}

	@Override
	public void onLaunch(Intent intent) {
		page.startActivity(intent);
		page.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
