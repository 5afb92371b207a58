package com.belsario.business.mh.microblog.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.IdRes;
import com.belsario.LayoutRes;
import com.belsario.business.mh.microblog.model.MicroBolgSummary;
import com.belsario.business.mh.microblog.view.custom.GlideRoundTransform;

import java.util.ArrayList;

/**
 * The adapter holds the activity's datalist by reference. Changes made there show up after
 * notifyDataSetChanged.
 */
class BolgListActivity$Myadp extends BaseAdapter {
	private ArrayList mDataList;
	final BolgListActivity activity;

	public BolgListActivity$Myadp(final BolgListActivity activity, ArrayList datalist) {
		super();
		this.activity = activity;
		mDataList=datalist;
	}
	@Override
	public int getCount() {
		return mDataList.size();
	}
	@Override
	public MicroBolgSummary getItem(int position) {
		return ((MicroBolgSummary)mDataList.get(position));
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MicroBolgSummary item = (MicroBolgSummary) mDataList.get(position);
		BolgListActivity$Myadp$View_Holder holder = null;
		// Only new rows are inflated and looked up. Recycled rows reuse the holder stored in their
		// tag.
		if (convertView == null) {
			holder = new BolgListActivity$Myadp$View_Holder(this);
			convertView = LayoutInflater.from(activity).inflate(LayoutRes.item_bolglist, null);

			holder.textView = (TextView) convertView
					.findViewById(IdRes.item_bolglist);
			holder.des = (TextView) convertView
					.findViewById(IdRes.item_tvdes);
			holder.sdv = (ImageView) convertView.findViewById(IdRes.item_ivi);

			convertView.setTag(holder);

		} else {
			holder = (BolgListActivity$Myadp$View_Holder) convertView.getTag();
		}
		// trim() requires getName() to be non-null.
		holder.textView.setText(item.getName().trim());
		// Only an exactly empty description gets the placeholder text. Any other value, including
		// null, is passed to setText as is.
		holder.des.setText("".equals(item.getDescription())?"暂无简介":item.getDescription());
		// The image is loaded on every bind, so a recycled row never keeps the previous item's
		// picture.
		Glide.with(activity).load(item.getImageUrl()).transform(new GlideRoundTransform(activity,45)).into(holder.sdv);
		return convertView;
	}


}
