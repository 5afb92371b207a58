/*
 * Feeds a news list from four parallel Vectors, filled one entry at a time by addItem and emptied
 * by clear. getView shows a row's title, date and image, loading the image through a Volley
 * ImageLoader built on a shared request queue and the BitmapCache instance. Row views are
 * recycled, with their child views cached in a NewsViewHolder stored as the row's tag.
 */
package com.belsario.business.mh.homepage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belsario.R;
import com.belsario.core.common.BitmapCache;
import com.belsario.core.common.RequestQueueManager;
import com.belsario.core.util.UrlUtils;

import java.util.Hashtable;
import java.util.Vector;

public class NewsAdapter extends BaseAdapter {
    
	private Vector titles = null;
    private Vector dates = null;
    private Vector imageUrls = null;
    private Vector sources = null;
    
    private Context context = null;
	private Hashtable cache;
	
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private BitmapCache imageCache;

	public NewsAdapter(Context context)
	{
		this.context = context;
    	cache = new Hashtable();
    	titles = new Vector();		
    	dates = new Vector();
    	sources = new Vector();
    	imageUrls = new Vector();
    	requestQueue = RequestQueueManager.getRequestQueue(this.context);
    	imageCache = BitmapCache.getInstance();
    	imageLoader = new ImageLoader(requestQueue, imageCache);		
    }

	/** 清除所有数据 **/
	public void clear() 
	{
		if(titles != null)
			titles.clear();
		
		if(dates != null)
			dates.clear();
		
		if(sources != null)
			sources.clear();
		
		if(imageUrls != null)
			imageUrls.clear();
		
		if(cache != null)
			cache.clear();
	}
	
	/**
	 * Adds one entry to each Vector, keeping all four the same length so one position indexes the
	 * same news item in each.
	 */
	public void addItem(String title, String date, String source, String imageUrl) {
		titles.add(title);
		dates.add(date);
		sources.add(source);
		imageUrls.add(imageUrl);
	}

	
	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than an item, as getItemId does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{	
		NewsViewHolder holder = null;
		
		if(convertView == null)
		{
			holder = new NewsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_list, null);
			convertView.setBackgroundResource(R.drawable.list_item_selector);
			holder.image = (NetworkImageView)convertView.findViewById(R.id.iv_newsImage);
			holder.title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.date = (TextView)convertView.findViewById(R.id.tv_date);
			convertView.setTag(holder);
		}
		else
		{
			// A recycled row already carries its views in the tag, so no lookups are needed.
			holder = (NewsViewHolder)convertView.getTag();
		}
	
		// Set on every bind, so it is in place before setImageUrl starts the load.
		holder.image.setDefaultImageResId(R.drawable.pic_index_news);
		String url = UrlUtils.normalize((String)imageUrls.get(position));
		if(url.indexOf("http://") != -1 || url.indexOf("https://") != -1)
		{
			holder.image.setImageUrl(url, imageLoader);
		}
		else
		{
			holder.image.setImageUrl((new StringBuilder("http://")).append(url).toString(), imageLoader);
			System.out.println("不要用相对地址");
		}
	
		// Full-width parentheses in the title become ASCII ones.
		holder.title.setText(((String)titles.get(position)).replaceAll("（", "(").replaceAll("）", ")"));
		holder.date.setText((CharSequence)dates.get(position));
		
		return convertView;
	}
	
    @Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
