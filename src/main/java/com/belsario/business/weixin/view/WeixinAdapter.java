/*
 * Renders the activity's shared items list, one WeixinItem per row with a header image, name and
 * unit. A row is inflated and its views cached in a ViewHolder tag only when no recycled view is
 * given. Otherwise the tag is reused, and the text and image are bound again on every call.
 */
package com.belsario.business.weixin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.weixin.model.WeixinItem;

import java.util.ArrayList;

class WeixinAdapter extends BaseAdapter {

	private ArrayList items;
	final ListWeixin activity;

	public WeixinAdapter(ListWeixin activity, ArrayList items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when the list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		WeixinItem item = (WeixinItem) items.get(position);

		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.weixin_item, null);
			viewHolder.headerImage = (ImageView) convertView
					.findViewById(R.id.imgv_weixin_header);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.unitText = (TextView) convertView
					.findViewById(R.id.tv_host_unit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.nameText.setText(item.getName());
		viewHolder.unitText.setText(item.getUnit());

		// Loading the image on each bind replaces whatever a recycled row showed before.
		Glide.with(activity)
				.load(item.getHeaderUrl()).into(viewHolder.headerImage);
		return convertView;
	}
}
