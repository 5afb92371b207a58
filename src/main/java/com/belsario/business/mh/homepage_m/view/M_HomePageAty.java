package com.belsario.business.mh.homepage_m.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.AppBaseActivity;
import com.belsario.business.mh.homepage_m.fragment.NewsFragment;
import com.belsario.business.mh.homepage_m.view.custom.TabViewPager;
import com.belsario.business.mh.newhomepage.model.ShortcutItem;
import com.belsario.business.mh.newhomepage.view.OnServiceLaunchListener;
import com.belsario.business.mh.newhomepage.view.custom.ShortcutClickCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page with the app centre and the shortcuts on top, and below them a tab per news type,
 * each page a NewsFragment. The header (m_header) holds the tabs: it shows, and paging is on, once
 * the news types load (TabSwitchHandler's message 1), and hides when they can't (message 2). When
 * the network comes back, the system's connectivity broadcast reloads them (HomePageReceiver).
 */
public class M_HomePageAty extends AppBaseActivity
		implements OnServiceLaunchListener, ServiceRowsHost {

	LinearLayout tabContainer;
	HorizontalScrollView tabScroll;
	TabViewPager tabPager;
	HomePagerAdapter pagerAdapter;
	TextView selectedTab;
	int selectedColor;
	int unselectedColor;
	// the width of all tabs together, and of the strip that shows them
	int tabsWidth;
	int viewWidth;
	boolean pagerEnabled;
	HeaderHelper headerHelper;
	ContentLoader contentLoader;
	ArrayList shortcuts = new ArrayList();
	TabSwitchHandler switchHandler = new TabSwitchHandler(this);

	private HomePageReceiver receiver = new HomePageReceiver(this);
	private ShortcutClickCallback shortcutCallback = new ShortcutClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_homepage);
		tabContainer = (LinearLayout) findViewById(R.id.mhp_tabs);
		tabScroll = (HorizontalScrollView) findViewById(R.id.mhp_tab_scroll);
		tabPager = (TabViewPager) findViewById(R.id.mhp_pager);
		tabPager.addOnPageChangeListener(new TabPageChangeListener(this));
		selectedColor = getResources().getColor(R.color.mhp_tab_selected);
		unselectedColor = getResources().getColor(R.color.mhp_tab_unselected);
		viewWidth = getResources().getDisplayMetrics().widthPixels;
		headerHelper = new HeaderHelper(findViewById(R.id.m_header));
		contentLoader = new ContentLoader(this);
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		refresh();
	}

	/** Loads the app centre anew, and the tabs and shortcuts. */
	void refresh() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.mhp_app_center, new AppCenterFragment()).commit();
		contentLoader.load();
	}

	/** A tab and a page for each news type; the tab content then shows (message 1). */
	void showNewsTypes(JSONArray types) throws JSONException {
		tabContainer.removeAllViews();
		tabsWidth = 0;
		ArrayList fragments = new ArrayList();
		for (int i = 0; i < types.length(); i++) {
			JSONObject type = types.getJSONObject(i);
			TextView tab = new TextView(this);
			tab.setText(type.getString("name"));
			tab.setTextColor(unselectedColor);
			tab.setTextSize(12);
			tab.setPadding(20, 10, 20, 10);
			final int page = i;
			tab.setOnClickListener(v -> tabPager.setCurrentItem(page));
			tab.getViewTreeObserver().addOnGlobalLayoutListener(new TabWidthListener(this, tab));
			tabContainer.addView(tab);
			fragments.add(NewsFragment.newInstance(type.getString("id")));
		}
		pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
		switchHandler.sendEmptyMessage(1);
	}

	/** A button for each shortcut, in the shortcuts row. */
	void showShortcuts(ArrayList items) {
		shortcuts = items;
		LinearLayout row = (LinearLayout) findViewById(R.id.mhp_shortcuts);
		row.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			TextView button = new TextView(this);
			button.setText(((ShortcutItem) items.get(i)).getName());
			button.setPadding(20, 10, 20, 10);
			final int position = i;
			button.setOnClickListener(v -> shortcutCallback.onShortcutClick(position, v));
			row.addView(button);
		}
	}

	/** The app centre's rows are a quarter of the screen's width high. */
	@Override
	public void setRowCount(int rows) {
		ViewGroup.LayoutParams lp = findViewById(R.id.mhp_app_center).getLayoutParams();
		lp.height = rows * viewWidth / 4;
		findViewById(R.id.mhp_app_center).setLayoutParams(lp);
	}

	@Override
	public void onLaunch(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
