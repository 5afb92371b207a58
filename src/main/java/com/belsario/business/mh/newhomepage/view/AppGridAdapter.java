/*
 * Binds a list of AppItem objects to grid cells that show a name, a network icon and an unread
 * badge, reusing cells through an AppGridViewHolder kept in each cell's tag. The list is the
 * caller's own, so ServiceFragment's appends and addAppItem's inserts change what the grid shows.
 * Icons load through a Volley ImageLoader over the shared request queue and BitmapCache. While the
 * user is logged in the last cell becomes the 更多 cell, and items 302 and 306 show counts read from
 * the UnreadCount preferences.
 */
package com.belsario.business.mh.newhomepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belsario.R;
import com.belsario.business.mh.appcenter.data.AppItem;
import com.belsario.core.common.BitmapCache;
import com.belsario.core.common.RequestQueueManager;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.UrlUtils;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * Held by reference, not copied, so addAppItem and the caller both change this same list.
	 */
	private ArrayList appItems;
	private String moreText="更多";
	int cellWidth;
	
	//请求队列
	RequestQueue requestQueue;
	
	//图片缓存
	BitmapCache imageCache;
	
	//图片加载器
	ImageLoader imageLoader;

	public AppGridAdapter(Context context, ArrayList appItems, int width ,int density) {
		super();
		this.context = context;
		this.appItems = appItems;
		requestQueue =  RequestQueueManager.getRequestQueue(context);
		imageCache = BitmapCache.getInstance();
		imageLoader = new ImageLoader(requestQueue, imageCache);
		// The cell width is a quarter of the screen, and the icon side is cellWidth minus
		// cellWidth/1.35, e.g. 1080 px gives 270 and then 270 - 200 = 70 px.
		cellWidth = width/4;
	}
	
	public int getItemCount() {
		return appItems.size();
	}
	
	public AppItem getAppItem(int position) {
		return (AppItem) appItems.get(position);
	}
	
	
	/**
	 * Inserts at index 2, after the two fixed items N_HomePage puts at 0 and 1; ArrayList.add
	 * throws when fewer than two items exist, and notifyDataSetChanged makes the grid redraw.
	 */
	public void addAppItem(AppItem item) {
		appItems.add(2, item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of failing.
		return appItems != null ? appItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getAppItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The AppItem's own id, not the position, is what ServiceFragment.onItemClick receives as
		// id and passes to the AppCategory lookups.
		return ((AppItem) appItems.get(position)).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppGridViewHolder holder = null;

		// A new cell is inflated and its icon sized once; a recycled cell gets its holder back
		// from the tag already sized, since cellWidth does not change.
		if (convertView == null) {
			holder = new AppGridViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.adapter_appcenter_grid, null);

			holder.nameView=(TextView) convertView.findViewById(R.id.tv_appname);
			holder.badgeView=(TextView) convertView.findViewById(R.id.tv_unread_count);
			holder.iconView=(NetworkImageView) convertView.findViewById(R.id.net_iv);
			int w = (int) (cellWidth/1.35);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cellWidth-w,cellWidth-w);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			holder.iconView.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (AppGridViewHolder) convertView.getTag();
		}

		AppItem item = getAppItem(position);
		String name = item.getName();
		holder.nameView.setText(name);
		
		//判断是否登录，是否显示
		if (SoapParamHelper.getInstance(context).isLoggedIn()) {
			// The last position is the empty placeholder appended by ServiceFragment; it returns
			// early, so it never shows an icon URL or a badge. A recycled cell's URL is cleared, so
			// the hp_more icon stays.
			if (position == (getCount() - 1)) {//显示更多
				holder.nameView.setText(moreText);
				holder.iconView.setDefaultImageResId(R.drawable.hp_more);
				holder.iconView.setImageUrl(null, imageLoader);
				holder.badgeView.setVisibility(View.GONE);
				return convertView;
			}
			// Default and error images are set before the URL, so a reused cell shows the default
			// icon while loading or when the load fails.
			holder.iconView.setDefaultImageResId(R.drawable.app_item_default);
			holder.iconView.setErrorImageResId(R.drawable.app_item_default);
			String url= UrlUtils.normalize(item.getIconUrl());
			if (url.indexOf("http://")!=-1 || url.indexOf("https://")!=-1) {
				holder.iconView.setImageUrl(url, imageLoader);
			}else {
				holder.iconView.setImageUrl("http://"+url, imageLoader);
			}
		}
		// Hidden on every bind, so a recycled cell that last showed item 302 or 306 does not keep
		// its badge.
		holder.badgeView.setVisibility(View.GONE);
		//未读邮件数标记
		int itemId = item.getId();
		// A count of 0 hides the badge, 7 shows 7, and anything above 99, such as 150, shows 99+.
		if(302 == itemId){
			int unreadCount = context
					.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("emailUnreadCount", 0);
			if(unreadCount == 0){
				holder.badgeView.setVisibility(View.GONE);
			}else{
				holder.badgeView.setVisibility(View.VISIBLE);
				if (unreadCount > 99) {
					holder.badgeView.setText("99+");
				} else {
					holder.badgeView.setText("" + unreadCount);
				}
			}
		//事务未读数
		}else if(306 == itemId){
			// Same rule as above, read from affairsUnreadCount.
			int unreadCount = context
					.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).getInt("affairsUnreadCount", 0);
			if(unreadCount == 0){
				holder.badgeView.setVisibility(View.GONE);
			}else{
				holder.badgeView.setVisibility(View.VISIBLE);
				if (unreadCount > 99) {
					holder.badgeView.setText("99+");
				} else {
					holder.badgeView.setText("" + unreadCount);
				}
			}
		}
		return convertView;
	}


}
