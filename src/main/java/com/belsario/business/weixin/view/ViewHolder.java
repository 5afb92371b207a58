/*
 * Holds one row's cached image and text views; WeixinAdapter stores it as the row view's tag.
 */
package com.belsario.business.weixin.view;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final WeixinAdapter owner;
	ImageView headerImage;
	TextView nameText;
	TextView unitText;

	ViewHolder(WeixinAdapter owner) {
		this.owner = owner;
	}
}
