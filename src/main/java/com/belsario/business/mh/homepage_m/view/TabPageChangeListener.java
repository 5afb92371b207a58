/*
 * Highlights the tab for the selected pager page. The previous tab goes back to the unselected
 * color at 12sp, and the new tab takes the selected color at 14sp and becomes selectedTab.
 */
package com.belsario.business.mh.homepage_m.view;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final M_HomePageAty activity;
	
	TabPageChangeListener(M_HomePageAty activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (activity.selectedTab != null) {
			activity.selectedTab.setTextColor(activity.unselectedColor);
			activity.selectedTab.setTextSize(12);
		}
		TextView tab = (TextView) activity.tabContainer.getChildAt(position);
		tab.setTextColor(activity.selectedColor);
		tab.setTextSize(14);
		activity.selectedTab = tab;
		// Scrolls only when the tabs overflow the view, dividing before multiplying: 900 of tabs,
		// a 600 view and 5 tabs give 60 per position, or 180 at position 3.
		if (activity.tabsWidth > activity.viewWidth) {
			activity.tabScroll.scrollTo((activity.tabsWidth - activity.viewWidth)
					/ activity.tabContainer.getChildCount() * position, 0);
		}
	}
}
