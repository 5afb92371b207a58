/*
 * Holds the views of any news row by looking up the ids of both layouts. findViewById returns null
 * for ids a layout lacks, so the other layout's fields are null, as are all fields on footer and
 * loading rows. NewsListAdapter binds only the fields that match the row's type.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsListViewHolder extends RecyclerView.ViewHolder{
	/**
	 * Taken from the adapter when the holder is built, so a listener set later reaches only
	 * holders built after that.
	 */
	ItemClickListener listener;
	final NewsListAdapter adapter;
	TextView titleType01,fromType01;
	ImageView imageType01;
	
	TextView titleType23;
	ImageView imageType23a,imageType23b,imageType23c;
	TextView fromType23;
	public NewsListViewHolder(NewsListAdapter adapter, View itemView, ItemClickListener listener) {
		super(itemView);
		this.adapter = adapter;
		this.listener = listener;
		
		titleType01 = (TextView)itemView.findViewById(com.belsario.R.id.type01_title);
		fromType01 = (TextView)itemView.findViewById(com.belsario.R.id.type01_from);
		imageType01 = (ImageView)itemView.findViewById(com.belsario.R.id.type01_iv);
		
		titleType23 = (TextView)itemView.findViewById(com.belsario.R.id.type23_title);
		imageType23a = (ImageView)itemView.findViewById(com.belsario.R.id.type23_iv1);
		imageType23b = (ImageView)itemView.findViewById(com.belsario.R.id.type23_iv2);
		imageType23c = (ImageView)itemView.findViewById(com.belsario.R.id.type23_iv3);
		fromType23 = (TextView)itemView.findViewById(com.belsario.R.id.type23_from);
		
		// Every row gets the click handler, including the trailing row, where a tap opens nothing.
		itemView.setOnClickListener(new ItemClickHandler(this));
	}
}
