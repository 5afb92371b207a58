package com.belsario.business.mh.microblog.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsario.IdRes;
import com.belsario.LayoutRes;
import com.belsario.business.mh.microblog.controller.MicroBolgFun;
import com.belsario.business.mh.microblog.model.MicroBolgSummary;

import java.util.ArrayList;

/**
 * Shows summaries from the school-wide listing. Tapping a row opens that user's timeline in
 * MicroBolgActivity.
 */
public class BolgListActivity extends MicroBolgFun {
	 ArrayList datalist;
	 private ListView lv;
	 private BolgListActivity$Myadp adp;
	 private int pageindex=1;
	 private int size=5;
	@Override
	protected void getMicroBolgIdSucessCallback(ArrayList datas) {
		super.getMicroBolgIdSucessCallback(datas);
		datalist.clear();
		datalist.addAll(datas);
		adp.notifyDataSetChanged();
		findViewById(IdRes.loading).setVisibility(View.GONE);
		lv.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.microbolg_poplist);
		datalist=new ArrayList();
		lv=(ListView) findViewById(IdRes.mb_list);
		adp=new BolgListActivity$Myadp(this,datalist);
		lv.setAdapter(adp);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i=new Intent(BolgListActivity.this,MicroBolgActivity.class);
				// The keys "userid" and "bac_url" must match the ones MicroBolgActivity reads in
				// onCreate.
				i.putExtra("userid", ((MicroBolgSummary) (datalist.get(position))).getUserId());
				i.putExtra("bac_url", ((MicroBolgSummary) (datalist.get(position))).getBackgroundUrl());
				startActivity(i);
			}
		});
		// pageindex and size never change in this class, so only the first page of 5 is requested.
		getAllMicroBolgIdOfSchool(pageindex, size);
		
	}

}
