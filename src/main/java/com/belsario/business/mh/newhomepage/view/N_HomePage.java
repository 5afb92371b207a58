/*
 * Home screen activity showing a banner carousel, the school name, a news list and a service grid
 * hosted in ServiceFragment. onCreate sends a user with neither token nor login to the login
 * screen for request 1, then builds the views and sizes them by screen density; a result of 1 from
 * that screen closes this page. The banner, news and service callbacks it overrides fill those
 * views, or hide or clear them on error. Each onResume scrolls to the top, reloads services and
 * calls refreshData, and the back key exits only on a second press within the allowed interval.
 */
package com.belsario.business.mh.newhomepage.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.belsario.R;
import com.belsario.archives.business.archives.view.custom.NoScrollListView;
import com.belsario.business.mh.appcenter.data.AppCategory;
import com.belsario.business.mh.appcenter.data.AppItem;
import com.belsario.business.mh.login.view.N_MHLoginAty;
import com.belsario.business.mh.newhomepage.controller.N_HomePageFun;
import com.belsario.business.mh.newhomepage.view.custom.ImageCycleView;
import com.belsario.core.common.AppExitState;
import com.belsario.core.common.BitmapCache;
import com.belsario.core.common.RequestQueueManager;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.LogUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 首页功能实现类
 */
public class N_HomePage extends N_HomePageFun {
	
	//资讯列表
	ArrayList newsList = null;
	
	// 屏幕尺寸和密度
	private int screenHeight = 0;
	private int screenWidth = 0;
	/**
	 * Read in onCreate; the layout and the news adapter pick sizes by the bands 201 to 280 and
	 * below 200.
	 */
	private int screenDensity = 0;
	
	//自定义控件
	private ImageCycleView cycleView;//轮播
	private NewsAdapter newsAdapter;//新闻列表适配器
	private TextView titleView;//标题
	private TextView newsTitleView;//新闻标题
	private NoScrollListView listView;
	private ImageView newsIcon;   // 新闻图标
	private ImageView closeIcon;  // 关闭图标
	
	//轮播列表
	private ArrayList bannerList = new ArrayList();//轮播列表
	
	//固定服务项的id和名称
	private int schoolNewsId = 202;
	private int schoolSceneryId = 203;
	private String schoolNewsTitle = "学校资讯";
	private String schoolSceneryTitle = "学校风景";
	/**
	 * Fixed items shown first in the service grid; ServiceFragment puts the school overview right
	 * after them at index 2.
	 */
	private AppItem schoolNewsItem;
	private AppItem schoolSceneryItem;
	
	//服务列表
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private ServiceFragment serviceFragment;
	
	//网络图片工具
	private BitmapCache imageCache;//图片管理
	private RequestQueue requestQueue;//请求队列
	private ImageLoader imageLoader;//图片加载

	//按2次退出程序
	private int backPressCount = 0;
	/**
	 * Time of the first back press; backPressCount is 1 from then until the exit or until the
	 * interval runs out.
	 */
	private Date lastBackTime = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//查询token值
		boolean isToken = AppPaths.hasToken(this);
		//判断是否登陆
		if(!isToken && !SoapParamHelper.getInstance(
				N_HomePage.this).isLoggedIn()){
			// The login screen is started without leaving onCreate, so the page is still built
			// behind it.
			Intent i = new Intent(N_HomePage.this, N_MHLoginAty.class);
			i.putExtra("type", "TAG_HOMEPAGE");
			startActivityForResult(i, 1);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);        
		}
		
		setContentView(R.layout.n_homepage_main);
		
		//固定服务项的appItem
		schoolNewsItem = new AppItem(schoolNewsId, schoolNewsTitle, "APP_SERVICE");
		// Both fixed items exist before onResume, whose loadServices leads to onServicesLoaded
		// inserting them.
		schoolSceneryItem = new AppItem(schoolSceneryId, schoolSceneryTitle, "APP_SERVICE");
		
		//fragment
		fragmentManager = getFragmentManager();
		
		//初始化组件
		screenHeight = getScreenHeight(this);
		// Metrics are read before adjustLayout and initNewsList, which size views from them.
		screenWidth = getScreenWidth(this);
		screenDensity = getScreenDensity(this);
		
		cycleView = (ImageCycleView) findViewById(R.id.cycleviewpage);
		titleView = (TextView) findViewById(R.id.n_hopg_title);//学校名称
        titleView.setText(AppPaths.getSchoolName(this));
		listView = (NoScrollListView)findViewById(R.id.nslv);
		newsTitleView = (TextView)findViewById(R.id.hp_news_title);
		newsIcon = (ImageView)findViewById(R.id.nhp_news_iv);
		closeIcon = (ImageView)findViewById(R.id.nhp_iv_cl);
		
		//根据设备调整控件布局
		adjustLayout();
		initData();
		//新闻列表
		initNewsList();
		super.onCreate(savedInstanceState);
		//标题获取焦点
		titleView.setFocusable(true);
		titleView.setFocusableInTouchMode(true);
		titleView.requestFocus();
	}
	
	/**
	 * 初始化banner
	 */
	private void initBanner(ArrayList list){
		// Each call builds a new ImageLoader over the shared queue and cache and gives it to the
		// carousel before its images are set.
		imageCache = BitmapCache.getInstance();
		requestQueue =  RequestQueueManager.getRequestQueue(getApplicationContext());
		imageLoader = new ImageLoader(requestQueue, imageCache);
		cycleView.setImageLoader(imageLoader);	
		//banner数据
		bannerList.clear();
		bannerList.addAll(list);
		// The carousel gets bannerList, refilled in place, while the click listener gets the list
		// that was passed in.
		cycleView.setImageResources(bannerList, new BannerClickListener(N_HomePage.this,list));
	}
	
	
	/**
	 * 初始化新闻列表
	 */
	private void initNewsList(){
		// The adapter keeps this list, so the news callbacks clear and refill it in place, and it
		// must exist before either of them runs.
		newsList = new ArrayList();
		newsAdapter = new NewsAdapter(this, newsList,screenDensity);
		listView.setAdapter(newsAdapter);
		listView.setOnItemClickListener(new NewsItemClickListener(this));
		//新闻列表的关闭按钮
		closeIcon.setOnClickListener(new NewsCloseClickListener(this));
	}
	
	/**
	 * 设置布局
	 */
	private void adjustLayout(){
		//调整轮播的高度
		ViewGroup.LayoutParams lp = cycleView.getLayoutParams();
		// The banner takes 27% of the screen height, e.g. 1920 px gives 518 px; further down,
		// densities of exactly 200 or above 280 keep the sizes from the layout file.
		lp.height = (int) (screenHeight * 0.27);
		cycleView.setLayoutParams(lp);
				
		//新闻图标大小
		ViewGroup.LayoutParams lpNews = newsIcon.getLayoutParams();
			
		//当屏幕为普通分辨率
		if (screenDensity > 200 && screenDensity <= 280) {
			//学校名的字体大小、边距
			titleView.setTextSize(20);
			titleView.setPadding(8, 8, 8, 8);
			
			//新闻标题的字体大小
			newsTitleView.setTextSize(13);
			
			//新闻图标大小
			lpNews.height = 18;
			lpNews.width = 5;
		}else if (screenDensity < 200) {
			//关闭图标的大小
			ViewGroup.LayoutParams lpClose= closeIcon.getLayoutParams();
			// The close icon side is a thirteenth of the width, e.g. 720 px gives 55 px.
			lpClose.height = screenWidth / 13;
			lpClose.width = screenWidth / 13;
			closeIcon.setLayoutParams(lpClose);
			
			//学校名的字体大小、边距
			titleView.setTextSize(40);
			titleView.setPadding(18, 18, 18, 18);
			
			//新闻标题的字体大小
			newsTitleView.setTextSize(27);
			
			//新闻图标大小
			lpNews.height = 30;
			lpNews.width = 9;
		}				
	}
	
	/**
	 * 加载服务列表
	 */
	private void loadServices() {
		if (SoapParamHelper.getInstance(this).isLoggedIn()) {
			requestServices();
		} else {
			// Signed out, one empty AppCategory goes straight to onServicesLoaded instead of a
			// request.
			ArrayList list = new ArrayList();
			list.add(new AppCategory());
			onServicesLoaded(list);
		}
	}
	
	@Override
	public void onBannerLoaded(final ArrayList list) {
		//显示banner
		ViewGroup.LayoutParams lp = cycleView.getLayoutParams();
		// The height is restored because onBannerError may have set it to 0.
		lp.height = (int) (screenHeight * 0.27);
		cycleView.setLayoutParams(lp);
		cycleView.setVisibility(View.VISIBLE);
		initBanner(list);
	}

	@Override
	public void onNewsLoaded(ArrayList list, int category) {
		newsList.clear();
		newsList.addAll(list);
		newsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onServicesLoaded(ArrayList list) {
		// The fixed items go into the first category's own list at 0 and 1, ahead of the loaded
		// items.
		ArrayList items = ((AppCategory) list.get(0)).getAppItems();
		items.add(0, schoolNewsItem);
		items.add(1, schoolSceneryItem);
		// A new fragment replaces the one in frame_service on every load; commit only schedules
		// the transaction, so the listener set after it is in place before the grid can be tapped.
		serviceFragment = new ServiceFragment(this, list, screenWidth, screenDensity);
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.frame_service, serviceFragment);
		fragmentTransaction.commit();
		serviceFragment.setOnServiceLaunchListener(new ServiceLaunchHandler(this));
	}

	
	/**
	 * 轮播加载失败时隐藏轮播
	 */
	@Override
	public void onBannerError(String message) {
		// Collapses the banner to zero height and hides it.
		ViewGroup.LayoutParams lp = cycleView.getLayoutParams();
		lp.height = (int) (screenHeight * 0);
		cycleView.setLayoutParams(lp);
		
		LogUtil.log(getLocalClassName(), message);

        cycleView.setVisibility(View.GONE);
	}

	@Override
	public void onNewsError(String message) {
		// Old news is cleared so a failed load does not leave stale rows.
		newsList.clear();
		newsAdapter.notifyDataSetChanged();
		Toast.makeText(N_HomePage.this, message, Toast.LENGTH_SHORT).show();
		LogUtil.log(getLocalClassName(), message);
	}

	@Override
	public void onLoadError(String error) {
		LogUtil.log(getLocalClassName(), error);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the login screen from onCreate; result 1 from it ends this page.
        if(requestCode == 1 && resultCode == 1) {
            finish();
        }
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cycleView.stopImageCycle();
	}
	
	// 再按一次退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press counts as first when the count is 0 or the shared AppExitState flag is
			// cleared: it records the time, shows the toast, sets the flag and returns false.
			if (backPressCount == 0
					|| !AppExitState.getInstance().isBackPressed()) {
				backPressCount = 1;
				lastBackTime = new Date();
				Toast.makeText(
						N_HomePage.this,
						getResources().getString(R.string.msg_againBackWord)+getResources().getString(R.string.app_name),
						Toast.LENGTH_SHORT).show();
				AppExitState.getInstance().setBackPressed(true);
				handled = false;
			} else if (backPressCount == 1) {
				// A second press within the interval exits and consumes the key; a later one
				// resets the count and time, so the next press starts over as a first.
				if (isWithinBackInterval(lastBackTime)) {
					exitApp();
					handled = true;
				} else {
					backPressCount = 0;
					lastBackTime = null;
					handled = false;
				}
			} else {
				handled = false;
			}
		} else {
			// Other keys, volume among them, keep their usual handling.
			return super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume scrolls the page to the top before reloading services and refreshing the
		// other data.
		findViewById(R.id.nhp_sv).scrollTo(0, 0);
		loadServices();
		refreshData();
	}
	
	

}
