package com.belsario.business.mh.homepage_m.view;

import android.content.Intent;
import android.view.View;

import com.belsario.R;
import com.belsario.business.mh.newhomepage.model.ShortcutItem;
import com.belsario.business.mh.newhomepage.view.custom.ShortcutClickCallback;
import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * Opens the tapped shortcut's URL in WebModuleOaActivity with a left-push transition, reading the
 * item by position from the activity's shortcuts list.
 */
class ShortcutClickListener implements ShortcutClickCallback {

	final M_HomePageAty activity;
	
	ShortcutClickListener(M_HomePageAty activity) {
		this.activity = activity;
	}
	
	@Override
	public void onShortcutClick(int position, View view) {
		String url = ((ShortcutItem) activity.shortcuts.get(position)).getUrl();
		// An empty URL makes the tap do nothing, while a null URL would throw here.
		if (!url.isEmpty()) {
			Intent intent = new Intent(activity,
					WebModuleOaActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}
}
