/*
 * Switches the home page between paged tab mode and a locked state by changing the activity's
 * shared fields and views; both cases first reset the previously selected tab.
 */
package com.belsario.business.mh.homepage_m.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.belsario.R;

/**
 * Message 1 turns paging and the header back on and highlights the current page's tab. Message 2
 * scrolls to the first tab, highlights it and turns paging off.
 */
class TabSwitchHandler extends Handler {
	
	final M_HomePageAty activity; 

	TabSwitchHandler(M_HomePageAty activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		//显示tab内容
			case 1:
				if (activity.selectedTab != null) {
					activity.selectedTab.setTextColor(activity.unselectedColor);
					activity.selectedTab.setTextSize(12);
					activity.selectedTab = null;
				}
				activity.pagerEnabled = true;
				activity.headerHelper.show();
				activity.findViewById(R.id.m_header).setEnabled(true);
				activity.tabPager.setPagingEnabled(true);
				// The adapter is set again each time paging is turned back on, before the current
				// page's tab is highlighted.
				activity.tabPager.setAdapter(activity.pagerAdapter);
				if (activity.tabContainer.getChildCount() > 0) {
					// Reuses the page-change logic for the pager's current item, only when tabs
					// exist, since getChildAt would give null otherwise.
					new TabPageChangeListener(activity).onPageSelected(activity.tabPager.getCurrentItem());
				}
				break;
			//隐藏tab内容
			case 2:
				activity.tabScroll.scrollTo(0, 0);
				if (activity.selectedTab != null) {
					activity.selectedTab.setTextColor(activity.unselectedColor);
					activity.selectedTab.setTextSize(12);
					activity.selectedTab = null;
				}
				// Null when no tabs have been added, in which case no tab is highlighted.
				TextView tab = (TextView) activity.tabContainer.getChildAt(0);
				if (tab != null) {
					tab.setTextColor(activity.selectedColor);
					tab.setTextSize(14);
					activity.selectedTab = tab;
				}
				activity.pagerEnabled = false;
				activity.headerHelper.hide();
				activity.findViewById(R.id.m_header).setEnabled(false);
				activity.tabPager.setPagingEnabled(false);
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
