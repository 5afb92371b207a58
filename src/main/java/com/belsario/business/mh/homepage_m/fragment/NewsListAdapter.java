/*
 * Adapts a list of NewsItems for a RecyclerView, adding one trailing row after the items whenever
 * there are any. Each item's view type is its getType() value, and the cases bind 0 to 3 images,
 * with types 0–1 and 2–3 sharing a layout. The trailing row is type 17, the fragment's loading
 * view, while hasMore is true, and otherwise type 16, a footer inflated once here. NewsFragment
 * feeds it through addItems and clearItems.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.mh.newhomepage.model.NewsItem;

import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListViewHolder>{

	private Context context;
	private View loadingView;
	private View footerView;

	private int screenWidth;
	ArrayList items;
	
	private ItemClickListener itemClickListener;
	private final int TYPE_FOOTER = 16;
	private final int TYPE_LOADING = 17;

	private boolean hasMore = false;
	
	public NewsListAdapter(Context ctx) {
		screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
		context = ctx;
		items = new ArrayList();
		footerView = LayoutInflater.from(ctx).inflate(R.layout.item_newslist_footer, null);
		footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	private int dp2px(Context context, float dpValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adds 0.5 before truncating, so 38 dp at density 2.625, 99.75 px, becomes 100.
	    return (int) (dpValue * scale + 0.5f);
	}

	private void loadImage(ImageView imageView, int imageWidthCount, String url) {
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		// Fits n images across the screen: with screenWidth 1080, density 3 and n 3, the margin is
		// 38 dp or 114 px, so the width is (1080 - 114) / 3 - 10 = 312 and the height is 0.65 ×
		// 312 truncated to 202, plus 4, giving 206. The layout params are changed in place before
		// Glide loads.
		layoutParams.width = (screenWidth - dp2px(context, imageWidthCount * 8 + 15 - 1)) / imageWidthCount - 10;
		layoutParams.height = (int)(0.65 * layoutParams.width) + 4;
		Glide.with(context).load(url).placeholder(R.drawable.placeholder).crossFade().centerCrop().into(imageView);
	}
	
	public NewsListViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = null;
		switch(viewType) {
		
		case 0:
		case 1:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newslist_type01, parent, false);
			break;
		
		case 2:
		case 3:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newslist_type23, parent, false);
			break;
		case TYPE_FOOTER:
			// The same footer view object is returned for every footer holder.
			view = footerView;
			break;
		case TYPE_LOADING:
			// TYPE_LOADING only occurs while hasMore is true, and addItems sets hasMore and
			// loadingView together.
			view = loadingView;
			break;
		}
		
		return new NewsListViewHolder(this, view, itemClickListener);
	}
	
	/**
	 * Also drops the loading view and hasMore, so the trailing row goes back to being the footer,
	 * and tells the list, which then shows no rows until a page loads.
	 */
	public void clearItems() {
		items.clear();
		loadingView = null;
		hasMore = false;
		notifyDataSetChanged();
	}

	public void setItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}
	
	public void bindItem(NewsListViewHolder holder, int position) {

		// Trailing rows hold no item, so nothing is bound for them; a type 17 row also matches no
		// case below.
		if(getItemViewType(position) == TYPE_FOOTER || getItemId(position) == TYPE_LOADING) {
			return;
		}
		
		switch (getItemViewType(position)) {

		case 0:
			// 无图
			holder.titleType01.setText(((NewsItem)items.get(position)).getTitle());
			holder.fromType01.setText(((NewsItem)items.get(position)).getSource());
			// INVISIBLE rather than GONE, so the empty image slot keeps its space.
			holder.imageType01.setVisibility(View.INVISIBLE);
			break;
			
		case 1:
			// 一图
			holder.titleType01.setText(((NewsItem)items.get(position)).getTitle());
			holder.fromType01.setText(((NewsItem)items.get(position)).getSource());
			holder.imageType01.setVisibility(View.VISIBLE);
			
			// The single image is sized with a count of 3, like each image of a three-image item.
			// An item of type n is expected to carry at least n image URLs.
			loadImage(holder.imageType01,3,((NewsItem)items.get(position)).getImageUrls().get(0));
			
			break;
			
		case 2:
			// 两图
			holder.titleType23.setText(((NewsItem)items.get(position)).getTitle());
			holder.fromType23.setText(((NewsItem)items.get(position)).getSource());

			loadImage(holder.imageType23a,2,((NewsItem)items.get(position)).getImageUrls().get(0));
			loadImage(holder.imageType23b,2,((NewsItem)items.get(position)).getImageUrls().get(1));
			// The shared type-2/3 layout has three image slots, so two-image items hide the third.
			holder.imageType23c.setVisibility(View.GONE);
			
			break;
			
		case 3:
			// 三图
			holder.titleType23.setText(((NewsItem)items.get(position)).getTitle());
			holder.fromType23.setText(((NewsItem)items.get(position)).getSource());
			
			loadImage(holder.imageType23a,3,((NewsItem)items.get(position)).getImageUrls().get(0));
			loadImage(holder.imageType23b,3,((NewsItem)items.get(position)).getImageUrls().get(1));
			
			holder.imageType23c.setVisibility(View.VISIBLE);
			loadImage(holder.imageType23c, 3, ((NewsItem)items.get(position)).getImageUrls().get(2));
			
			break;
		}

	}

	public void addItems(ArrayList newItems, View loadingView, boolean hasMore) {
		this.hasMore = hasMore;
		this.loadingView = loadingView;
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// An empty list shows no rows at all, not even the footer; 5 items give 6 rows.
		return items.size() == 0 ? 0 : items.size() + 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		if(position == items.size()) {
			return hasMore ? TYPE_LOADING : TYPE_FOOTER;
		}
		return ((NewsItem)items.get(position)).getType();
	}

	@Override
	public void onBindViewHolder(NewsListViewHolder holder, int position) {
		bindItem(holder, position);
	}

	@Override
	public NewsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

}
