package com.belsario.business.mh.homepage_m.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomePageReceiver extends BroadcastReceiver {
    
	final M_HomePageAty activity;

    HomePageReceiver(M_HomePageAty activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky connectivity state handed over at registration is no change: the page
        // loads once at start.
        if (isInitialStickyBroadcast()) {
            return;
        }
        // A true extra forces a full refresh. Otherwise the content reloads only while paging is
        // off.
        if (intent.getBooleanExtra("M_HomePageAty", false)) {
            activity.refresh();
        } else if (!activity.pagerEnabled) {
            activity.contentLoader.load();
        }
    }
}
