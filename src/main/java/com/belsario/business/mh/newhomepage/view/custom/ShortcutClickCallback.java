package com.belsario.business.mh.newhomepage.view.custom;

import android.view.View;

/**
 * A tap on the shortcut at that position.
 */
public interface ShortcutClickCallback {
	void onShortcutClick(int position, View view);
}
