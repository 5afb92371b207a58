/*
 * Shows a list of microblog users, each row with a name, a description and a rounded avatar, and
 * opens MicroBolgActivity for a tapped row. onCreate wires the ListView to Myadp over datalist and
 * then requests page 1 of 5 entries with getAllMicroBolgIdOfSchool. When
 * getMicroBolgIdSucessCallback receives entries, it refills that same list and notifies the
 * adapter. A tap sends the row's user id and background URL to the next screen as intent extras.
 */
package com.belsario.business.mh.microblog.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.mh.microblog.controller.MicroBolgFun;
import com.belsario.business.mh.microblog.model.MicroBolgSummary;
import com.belsario.business.mh.microblog.view.custom.GlideRoundTransform;

import java.util.ArrayList;

public class BolgListActivity extends MicroBolgFun {
	 /**
	  * Shared with Myadp as its backing list, so it must be changed in place and never reassigned.
	  */
	 ArrayList datalist;
	 private ListView lv;
	 private Myadp adp;
	 private int pageindex=1;
	 private int size=5;
	@Override
	protected void getMicroBolgIdSucessCallback(ArrayList datas) {
		super.getMicroBolgIdSucessCallback(datas);
		// Clearing and refilling, rather than assigning a new list, keeps Myadp's mDataList
		// reference valid. Each callback replaces the rows instead of appending to them.
		datalist.clear();
		datalist.addAll(datas);
		adp.notifyDataSetChanged();
		// Hides the loading indicator and shows the list only once data has arrived.
		findViewById(R.id.loading).setVisibility(View.GONE);
		lv.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.microbolg_poplist);
		datalist=new ArrayList();
		lv=(ListView) findViewById(R.id.mb_list);
		adp=new Myadp(this,datalist);
		lv.setAdapter(adp);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i=new Intent(BolgListActivity.this,MicroBolgActivity.class);
				// The ListView has no header rows here, so position indexes datalist directly.
				// MicroBolgActivity.onCreate reads the "userid" and "bac_url" keys.
				i.putExtra("userid", ((MicroBolgSummary) (datalist.get(position))).getUserId());
				i.putExtra("bac_url", ((MicroBolgSummary) (datalist.get(position))).getBackgroundUrl());
				startActivity(i);
			}
		});
		getAllMicroBolgIdOfSchool(pageindex, size);
		
	}

	/**
	 * A static nested adapter that keeps an explicit activity reference, which it uses for
	 * inflating rows and for Glide.
	 */
	static class Myadp extends BaseAdapter {
		private ArrayList mDataList;
		final BolgListActivity activity;

		public Myadp(final BolgListActivity activity, ArrayList datalist) {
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
			View_Holder holder = null;
			if (convertView == null) {
				// The holder is built only when a row view is inflated. A recycled view brings its
				// holder back through its tag, so findViewById runs once per row view.
				holder = new View_Holder(this);
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_bolglist, null);

				holder.textView = (TextView) convertView
						.findViewById(R.id.item_bolglist);
				holder.des = (TextView) convertView
						.findViewById(R.id.item_tvdes);
				holder.image = (ImageView) convertView.findViewById(R.id.item_ivi);

				convertView.setTag(holder);

			} else {
				holder = (View_Holder) convertView.getTag();
			}
			// getName must not be null, because trim is called on it.
			holder.textView.setText(item.getName().trim());
			// An empty description shows the placeholder text "暂无简介" in its place.
			holder.des.setText("".equals(item.getDescription())?"暂无简介":item.getDescription());
			Glide.with(activity).load(item.getImageUrl()).transform(new GlideRoundTransform(activity,45)).into(holder.image);
			return convertView;
		}

		/**
		 * The views of one item_bolglist row, kept in the row's tag.
		 */
		static class View_Holder {
			TextView textView;
			TextView des;
			ImageView image;
			final Myadp adapter;

			View_Holder(Myadp adapter) {
				this.adapter = adapter;
			}
		}
	}
}
