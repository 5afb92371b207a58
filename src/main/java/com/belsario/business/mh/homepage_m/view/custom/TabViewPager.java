package com.belsario.business.mh.homepage_m.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that the finger turns only while paging is on (setIs); setCurrentItem always works.
 */
public class TabViewPager extends ViewPager {
	private boolean is;

	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIs(boolean is) {
		this.is = is;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return is && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return is && super.onTouchEvent(event);
	}
}
