/*
 * Shows banners as pages of a ViewPager that fills the frame, and moves the pager one page forward
 * on a repeating timer posted on this view. setImageResources installs a new adapter and restarts
 * the timer, while stopImageCycle removes it. Each page is built from the banner list when the
 * pager asks for it, and reads the image loader set at that moment.
 */
package com.belsario.business.mh.newhomepage.view.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belsario.business.mh.newhomepage.model.NewsItem;

import java.util.ArrayList;

/**
 * The banner carousel: one page per banner (a NewsItem whose first image is shown), turning to
 * the next every few seconds. A tap on a banner goes to the click listener, with the banner's
 * index as the view's tag.
 */
public class ImageCycleView extends FrameLayout {
	private static final long CYCLE_DELAY = 4000;

	private final ViewPager pager;
	private ImageLoader imageLoader;
	/**
	 * Moves one page forward and posts itself again, so it keeps running until removed. With three
	 * banners on page 2, (2+1)%3 gives 0 and the pager wraps to the first. With no banners it only
	 * posts itself again.
	 */
	private final Runnable cycleTask = new Runnable() {
		@Override
		public void run() {
			int count = pager.getAdapter().getCount();
			if (count > 0) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
			}
			postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setImageResources(final ArrayList banners, final View.OnClickListener listener) {
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return banners.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				NetworkImageView image = new NetworkImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// A banner with no image URL still gets a page and a click listener, just with no
				// picture.
				ArrayList urls = ((NewsItem) banners.get(position)).getImageUrls();
				if (!urls.isEmpty()) {
					image.setImageUrl((String) urls.get(0), imageLoader);
				}
				image.setTag(position);
				image.setOnClickListener(listener);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Removing any pending run first keeps repeated calls from stacking a second timer.
		stopImageCycle();
		postDelayed(cycleTask, CYCLE_DELAY);
	}

	public void stopImageCycle() {
		removeCallbacks(cycleTask);
	}
}
