package com.belsario.business.mh.homepage_m.fragment.custom;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Called when the list is pulled down to be refreshed.
 */
public interface PullRefreshCallback extends SwipeRefreshLayout.OnRefreshListener {
}
