/*
 * Adds one tab's measured width to the activity's running tabsWidth on its first global layout,
 * then unregisters so each tab counts once; TabPageChangeListener compares that total with
 * viewWidth.
 */
package com.belsario.business.mh.homepage_m.view;

import android.view.ViewTreeObserver;
import android.widget.TextView;

class TabWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
		
	final M_HomePageAty activity;
	
    private final TextView tabView;

    TabWidthListener(M_HomePageAty activity, TextView tabView) {
    	this.activity = activity;
        this.tabView = tabView;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onGlobalLayout() {
        tabView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.tabsWidth += tabView.getWidth();
    }
}
