/*
 * Ignores every touch gesture unless a flag is on, so swipes neither start nor carry on a page
 * turn while code can still change pages.
 */
package com.belsario.business.mh.homepage_m.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that the finger turns only while paging is on (setPagingEnabled); setCurrentItem
 * always works.
 */
public class TabViewPager extends ViewPager {
	/**
	 * False until setPagingEnabled(true) is called, so a new pager ignores swipes.
	 */
	private boolean pagingEnabled;

	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With paging off, this returns false and short-circuits past the super call, so children
		// keep every touch.
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}
}
