/*
 * Shows one user's timeline as a RecyclerView with a profile header, supporting pull-to-refresh
 * and loading more pages at the end of the list. onCreate reads the user id and background URL
 * extras and requests page 1. getTimeLineSucessCallback builds the header once from the first
 * post's user, then either replaces the posts (after a refresh) or appends them (after a scroll).
 * curIndex and isRefresh are shared between the listeners and the callback, and they decide which
 * page is requested and how it is merged.
 */
package com.belsario.business.mh.microblog.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.mh.microblog.controller.MicroBolgFun;
import com.belsario.business.mh.microblog.model.TimelinePost;
import com.belsario.business.mh.microblog.model.UserProfile;
import com.belsario.business.mh.microblog.view.custom.GlideRoundTransform;
import com.belsario.business.mh.microblog.view.custom.MyRecyclerAdapter;
import com.belsario.core.common.RequestQueueManager;

import java.util.ArrayList;

public class MicroBolgActivity extends MicroBolgFun {
	private RecyclerView mRecycler;
	private MyRecyclerAdapter mRecyclerAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	/**
	 * Page number. It starts at 1, the refresh listener resets it to 1, and it goes up by one each
	 * time the list stops at its last item.
	 */
	int curIndex = 1;
	String user_id;
	/**
	 * Ensures the header is built only from the first non-empty response.
	 */
	private boolean isFirstLoad=true;
	/**
	 * Set by the refresh listener before its request, so the callback replaces the posts instead
	 * of appending them.
	 */
	boolean isRefresh;
	boolean isSlidingToLast = false;
	SwipeRefreshLayout mRefresh;
private String backgroundUrl;
LinearLayout header_ll;
@SuppressLint("NewApi")
private void downloadPic(String url){
	 RequestQueueManager.getRequestQueue(this).add(new ImageRequest(url, new Response.Listener<Bitmap>() {
		
					@Override
					public void onResponse(Bitmap bitmap) {
						header_ll.setBackground(new BitmapDrawable(getResources(), bitmap));
					}
				
				}, 0, 260, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						// keep the default header background
					}
				}));
}
/**
 * Inflates the header against the RecyclerView without attaching it, fills it from the profile,
 * and hands it to the adapter as position 0.
 */
private void setRecyclerHeader(RecyclerView recyclerView,UserProfile info) {
		View headerView = LayoutInflater.from(this).inflate(R.layout.head_microbolg, recyclerView, false);
		downloadPic(backgroundUrl);
		ImageView icv=(ImageView) headerView.findViewById(R.id.head_icv);
		TextView tv_name=(TextView) headerView.findViewById(R.id.head_name);
		header_ll=(LinearLayout) headerView.findViewById(R.id.head_ll);
		TextView tv_fs=(TextView) headerView.findViewById(R.id.head_friends);
		TextView tv_ft=(TextView) headerView.findViewById(R.id.head_followers);
		TextView tv_com=(TextView) headerView.findViewById(R.id.head_reason);
		ImageView icv_s=(ImageView) headerView.findViewById(R.id.head_gender);
		ImageView icv_t=(ImageView) headerView.findViewById(R.id.head_verified);
		Glide.with(this).load(info.avatarUrl).transform(new GlideRoundTransform(this,45)).into(icv);
		tv_name.setText(info.name);
		tv_fs.setText("关注  "+info.followingCount);
		tv_ft.setText(info.fansCount+"  粉丝");
		// An empty signature falls back to the nickname.
		tv_com.setText(
				"".equals(info.signature)?info.nickname:info.signature
				);
		// "f" and "m" choose a gender icon; any other value, including null, hides the icon.
		if ("f".equals(info.gender))
			icv_s.setBackgroundResource(R.drawable.list_female);
		else if ("m".equals(info.gender))
			icv_s.setBackgroundResource(R.drawable.list_male);
		else
			icv_s.setVisibility(View.GONE);
		if(info.verified)
			icv_t.setVisibility(View.VISIBLE);
		else
			icv_t.setVisibility(View.GONE);
		// The adapter reports an insert at 0, which pushes every post down by one position.
		mRecyclerAdapter.setHeaderView(headerView);
	}
private void setRefreshListener() {
	mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// The page-1 request is issued from a new thread. isRefresh is set first so that the
			// callback swaps the data and stops the spinner.
			new Thread(new Runnable() {
				@Override
				public void run() {
				isRefresh=true;
					curIndex = 1;
					getBolgUserTimeLine(user_id, curIndex);
				}
			}).start();
		}
	});
}
	private void setScrollListener() {
		mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
			int lastVisibleItem;
			int totalItemCount;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Loads the next page when scrolling stops with the last adapter item visible. For
				// example, a header plus 10 posts gives totalItemCount 11, so the load fires when
				// lastVisibleItem is 10. Both values come from the latest onScrolled call.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == totalItemCount) {
					 curIndex = curIndex+1;
					getBolgUserTimeLine(user_id, curIndex);
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = ((LinearLayoutManager) mLayoutManager)
						.findLastVisibleItemPosition();
				totalItemCount = mRecyclerAdapter.getItemCount();
			}
		});

	}
		@Override
	protected void getTimeLineSucessCallback(ArrayList datas) {
		super.getTimeLineSucessCallback(datas);
			// The header is added at most once.
			if(isFirstLoad && !datas.isEmpty()){
				// The header is taken from datas.get(0); an empty response leaves it for a later one.
				setRecyclerHeader(mRecycler, ((TimelinePost) (datas.get(0))).user);
				isFirstLoad=false;
			}
			if(isRefresh){
				mRecyclerAdapter.changeDatas(datas);
				isRefresh=false;
				mRefresh.setRefreshing(false);
			}else{
				mRecyclerAdapter.addDatas(datas);
			}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_microbolg);
		// These extras are set by BolgListActivity's item click.
		user_id=getIntent().getStringExtra("userid");
		backgroundUrl=getIntent().getStringExtra("bac_url");
		mRecycler = (RecyclerView) findViewById(R.id.mbrecycler);
		mRefresh=(SwipeRefreshLayout) findViewById(R.id.mbswipe);
		mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);//true逆向显示
		mRecycler.setLayoutManager(mLayoutManager);
		mRecycler.setItemAnimator(new DefaultItemAnimator());
		mRecyclerAdapter = new MyRecyclerAdapter(this);
		mRecycler.setAdapter(mRecyclerAdapter);
		setRefreshListener();
		setScrollListener();
		mRefresh.setColorSchemeResources(R.color.swipe_color_purple, R.color.swipe_color_blue, R.color.swipe_color_orange, R.color.swipe_color_red);
		// Initial request for page 1. Its result arrives in getTimeLineSucessCallback.
		getBolgUserTimeLine(user_id, curIndex);
	}

}
