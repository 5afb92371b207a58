/*
 * Shows a web page in a WebViewEx, with a title bar and a progress bar. onCreate reads the title
 * and url from the Intent extras, configures the settings and loads the url. The chrome client
 * drives the progress bar, and the view client keeps followed links inside the same view.
 */
package com.belsario.questionnaire.view;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsario.core.util.AppPaths;
import com.belsario.core.view.WebViewEx;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;

/**
 * 问卷webview 简单调用
 */
public class QnResultActivity extends QuestionNaireFun {
	ProgressBar progressBar;

	WebViewEx detailView = null;

	private String url = "";

	/* 返回按钮点击事件处理 */
	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, since Android rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_result);

		TextView tv = (TextView) findViewById(R.id.qnweb_title);
		Bundle b = getIntent().getExtras();
		String titlename = b.getString("StrName");
		// Without a StrName extra, the title falls back to AppPaths.getDefaultTitle.
		tv.setText(titlename != null ? titlename : AppPaths
				.getDefaultTitle(this));// 标题栏标题设置

		url = b.getString("url");

		this.progressBar = (ProgressBar) findViewById(R.id.qnprogressbar);
		// A maximum of 100 matches the 0 to 100 range that WebChromeClient reports.
		this.progressBar.setMax(100);
		this.detailView = (WebViewEx) findViewById(R.id.qnweb_webView);
		this.detailView.setWebClients(new WebChromeClientEx(),
				new WebViewClientEx());
		this.detailView.setBackgroundColor(getResources().getColor(
				R.color.color_common_bg));

		WebSettings webSettings = detailView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");// 设置字符编码集
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);// 设置渲染优先级
		webSettings.setLoadWithOverviewMode(true);// 设置webview加载的页面的模式：页面自适应屏幕
		webSettings.supportMultipleWindows();// 是否支持多窗口
		webSettings.setDisplayZoomControls(false);// 隐藏放大缩小buttons
		webSettings.setJavaScriptEnabled(true);// 是否支持Javascript
		webSettings.setAllowFileAccess(true);// 是否允许访问文件
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
		webSettings.setPluginState(PluginState.ON);// 设置WebView是否支持插件
		// Each load fetches from the network rather than the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存

		webSettings.setBuiltInZoomControls(true);
		this.detailView.loadUrl(this.url);
	}

	/**
	 * 内容WebChromeClient监听
	 */
	private class WebChromeClientEx extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides. Any lower value shows it again, which brings it back when a
			// new page starts loading.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (View.GONE == progressBar.getVisibility()) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * 内容WebViewClient监听
	 */
	private class WebViewClientEx extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true after loading the url here keeps navigation in this view instead of
			// handing the link to another app.
			view.loadUrl(url);
			return true;
		}
	}
}
