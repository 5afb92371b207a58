/*
 * Caches one grid cell's name, badge and icon views for reuse.
 */
package com.belsario.business.mh.newhomepage.view;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

final class AppGridViewHolder {
    TextView nameView;
    TextView badgeView;
    NetworkImageView iconView;
}
