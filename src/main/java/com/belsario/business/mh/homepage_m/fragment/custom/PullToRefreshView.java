package com.belsario.business.mh.homepage_m.fragment.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The support library's pull-to-refresh container, which takes a PullRefreshCallback as its
 * refresh listener.
 */
public class PullToRefreshView extends SwipeRefreshLayout {

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
