package com.belsario.business.mh.newhomepage.controller;

import android.content.Context;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.appcenter.parser.ResponseParser;
import com.belsario.business.mh.newhomepage.model.NewsItem;
import com.belsario.core.common.AppExitState;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.util.TokenUtil;
import com.belsario.core.webservice.BaseSoapConnector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home page's requests and what it needs of the device; the page shows what arrives through
 * the on...Loaded and on...Error methods.
 */
public abstract class N_HomePageFun extends AppBaseActivity {
	private static final String NAMESPACE = "http://service.login.newmobile.com/";
	/** The news category the home page shows, and how many of its latest items. */
	private static final int NEWS_CATEGORY = 1;
	private static final int NEWS_SIZE = 5;
	/** Two Back presses within this many milliseconds close the app. */
	private static final long BACK_INTERVAL = 2000;
	private static final Type NEWS_LIST = new TypeToken<ArrayList<NewsItem>>() {
	}.getType();

	private String serviceUrl;

	public int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** The screen's dots per inch. */
	public int getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** Takes the address of the portal's service that every request of the page goes to. */
	protected void initData() {
		serviceUrl = AppPaths.getServerUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
	}

	/** Loads the banners and the latest news. */
	protected void refreshData() {
		new BaseSoapConnector() {
			@Override
			public void taskexecute(String result, boolean timeout) {
				if (timeout || result == null) {
					onBannerError(NetErrorUtil.getErrorMessage(result, timeout));
				} else {
					onBannerLoaded(new Gson().fromJson(result, NEWS_LIST));
				}
			}
		}.asyncConnect(NAMESPACE, "getBanner", serviceUrl, new ArrayList());

		List params = new ArrayList();
		params.add(new NameValueParam("type", String.valueOf(NEWS_CATEGORY)));
		params.add(new NameValueParam("page", "1"));
		params.add(new NameValueParam("size", String.valueOf(NEWS_SIZE)));
		new BaseSoapConnector() {
			@Override
			public void taskexecute(String result, boolean timeout) throws JSONException {
				if (timeout || result == null) {
					onNewsError(NetErrorUtil.getErrorMessage(result, timeout));
				} else {
					String items = new JSONObject(result).getJSONArray("items").toString();
					onNewsLoaded(new Gson().fromJson(items, NEWS_LIST), NEWS_CATEGORY);
				}
			}
		}.asyncConnect(NAMESPACE, "getNewsList", serviceUrl, params);
	}

	/** Loads the services the signed-in user subscribed to, in their order. */
	protected void requestServices() {
		List params = new ArrayList();
		params.add(new NameValueParam("apptoken", TokenUtil.getToken(this)));
		new BaseSoapConnector() {
			@Override
			public void taskexecute(String result, boolean timeout) {
				ArrayList categories = timeout || result == null ? null : ResponseParser.parse(result);
				if (categories == null || categories.isEmpty()) {
					onLoadError(NetErrorUtil.getErrorMessage(result, timeout));
				} else {
					onServicesLoaded(categories);
				}
			}
		}.asyncConnect(NAMESPACE, "getSubscribedService", serviceUrl, params, this);
	}

	/** Closes every screen of the app. */
	protected void exitApp() {
		AppExitState.getInstance().setBackPressed(false);
		finishAll();
	}

	protected boolean isWithinBackInterval(Date lastBackTime) {
		return lastBackTime != null
				&& new Date().getTime() - lastBackTime.getTime() <= BACK_INTERVAL;
	}

	public abstract void onBannerLoaded(ArrayList list);

	public abstract void onNewsLoaded(ArrayList list, int category);

	public abstract void onServicesLoaded(ArrayList list);

	public abstract void onBannerError(String message);

	public abstract void onNewsError(String message);

	/** The services could not be loaded. */
	public abstract void onLoadError(String error);
}
