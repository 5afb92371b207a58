package com.belsario.business.mh.newhomepage.view;

import android.content.Intent;

/**
 * Starts the screen a service item opens.
 */
public interface OnServiceLaunchListener {
	void onLaunch(Intent intent);
}
