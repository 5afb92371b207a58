package com.belsario.business.mh.homepage_m.fragment;

import com.belsario.business.mh.homepage_m.fragment.custom.PullRefreshCallback;

/**
 * Pull-to-refresh runs the reload only after an 800 ms delay.
 */
class PullRefreshListener implements PullRefreshCallback {
    
	final NewsFragment fragment;

	PullRefreshListener(NewsFragment newfragment)
    {
        super();
		fragment = newfragment;
    }

    @Override
    public void onRefresh()
    {
        fragment.handler.postDelayed(fragment.loadMoreTask, 800L);
    }
}
