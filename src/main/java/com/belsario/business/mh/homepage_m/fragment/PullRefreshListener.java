/*
 * On a pull-to-refresh, posts the fragment's shared refreshTask to run 800 ms later on the
 * fragment's handler.
 */
package com.belsario.business.mh.homepage_m.fragment;

import com.belsario.business.mh.homepage_m.fragment.custom.PullRefreshCallback;

class PullRefreshListener implements PullRefreshCallback {
    
	final NewsFragment fragment;

	PullRefreshListener(NewsFragment fragment)
    {
        super();
		this.fragment = fragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.handler.postDelayed(fragment.refreshTask, 800L);
    }
}
