/*
 * Shows news rows of title and time, reusing rows through a NewsViewHolder kept in each row's tag.
 * It reads the list it was given on every call, so N_HomePage changes that list in place and calls
 * notifyDataSetChanged. Text sizes follow the same density bands as N_HomePage's layout.
 */
package com.belsario.business.mh.newhomepage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.newhomepage.model.NewsItem;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
	private NewsItem currentItem;
	private int screenDensity = 0;
	private Context context;
	private ArrayList newsList;
	
	public NewsAdapter(Context context, ArrayList newsList, int screenDensity) {
		this.newsList = newsList;
		this.context = context;
		this.screenDensity = screenDensity;
	}
	
	public NewsItem getNewsItem(int position){
		return (NewsItem) newsList.get(position);
	}
	
	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return getNewsItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		currentItem = (NewsItem)newsList.get(position);
		NewsViewHolder holder = null;
		
		if (convertView ==null) {
			holder = new NewsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.n_hp_news_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.hp_news_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.hp_news_timecreat);	
			convertView.setTag(holder);
		}else {
			holder = (NewsViewHolder) convertView.getTag();		
		}
		
		holder.titleView.setText(currentItem.getTitle());
		holder.timeView.setText(currentItem.getTime());
		
		//设备分辨率为hdpi
		if (screenDensity > 200 && screenDensity <= 280) {
			// Sizes are set on every bind because rows are recycled; a density of 200 or above 280
			// keeps the sizes from the row layout.
			holder.titleView.setTextSize(15);
			holder.timeView.setTextSize(12);
		}else if(screenDensity < 200){
			holder.titleView.setTextSize(30);
			holder.timeView.setTextSize(28);
		}
		return convertView;
	}
	
	
}
