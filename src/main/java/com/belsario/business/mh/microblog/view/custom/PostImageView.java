package com.belsario.business.mh.microblog.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * The NetworkImageView of a post's picture (item_microbolg), which MyRecyclerAdapter fills with
 * Glide. Without a URL of its own it skips NetworkImageView's layout pass, which would clear the
 * image Glide set.
 */
public class PostImageView extends NetworkImageView {

	public PostImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (getImageURL() != null) {
			super.onLayout(changed, left, top, right, bottom);
		}
	}
}
