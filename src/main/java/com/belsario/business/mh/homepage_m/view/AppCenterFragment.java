/*
 * Loads service categories in onResume and fills one non-scrolling grid from the result in
 * showCategories. When logged in it uses a subscribed-services task, otherwise a common-services
 * task, and passes this fragment as the callback to either one. Taps are routed by item type. An
 * app item is launched through the package manager, and if launching fails a dialog offers to
 * start APKDownloadService. Service and web items become intents handed to the host's launcher.
 * The tap handler, dialog callbacks and loader callbacks share the categories list and the fields
 * that remember the last tapped app, and onCreateView must run before onResume because onResume
 * uses the loading view.
 */
package com.belsario.business.mh.homepage_m.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belsario.R;
import com.belsario.business.mh.appcenter.callback.ServiceCallback;
import com.belsario.business.mh.appcenter.data.AppCategory;
import com.belsario.business.mh.appcenter.data.AppClasses;
import com.belsario.business.mh.appcenter.data.AppItem;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.mh.homepage.view.SubFrameWork.NewSubscribePage;
import com.belsario.business.mh.homepage_m.task.CommonServiceTask;
import com.belsario.business.mh.newhomepage.view.AppGridAdapter;
import com.belsario.business.mh.newhomepage.view.OnServiceLaunchListener;
import com.belsario.business.mh.newhomepage.view.custom.HPNoScrollGridView;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.TokenUtil;
import com.belsario.core.view.ConfirmDialog;
import com.belsario.core.view.OnDialogLeftListener;
import com.belsario.core.view.OnDialogRightListener;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;

/**
 * Shows one category of services as a grid. The host activity must implement
 * OnServiceLaunchListener and ServiceRowsHost; the casts in onAttach throw ClassCastException
 * otherwise.
 */
public class AppCenterFragment extends Fragment implements AdapterView.OnItemClickListener, ServiceCallback, OnDialogLeftListener, OnDialogRightListener{
	
	/**
	 * Relative path appended to AppPaths.getBaseUrl for every request made here, including both
	 * loaders and the call made on app taps.
	 */
	private static final String SERVER_URL = "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
	private Context context;
    private HPNoScrollGridView gridView;
    
    private View loadingView;
    
    /**
     * Raw list of AppCategory objects from the last showCategories call; null until the first
     * result arrives, which onResume uses to decide whether to show the loading view.
     */
    private ArrayList categories;
	
    private ConfirmDialog downloadDialog;
	/**
	 * downloadUrl, packageName and appName hold the last tapped APP_APPLICATION item so
	 * startDownload can still use them after the dialog is answered.
	 */
	private String downloadUrl;
	private String packageName;
	private String appName;
	/**
	 * navigator and host are both set in onAttach from the host activity; navigator launches
	 * intents and host receives the row count.
	 */
	private OnServiceLaunchListener navigator;
	private ServiceRowsHost host;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		navigator = (OnServiceLaunchListener) activity;
		host = (ServiceRowsHost) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = container.getContext();
        View view = inflater.inflate(R.layout.fmgm_commonservice, container, false);
        gridView = (HPNoScrollGridView) view.findViewById(R.id.fmgm_cs_nsgv);
        loadingView = view.findViewById(R.id.fmgm_loading);
        
        return view;
	}
	
	private void requestServerData() {
		new CommonServiceTask(this, AppPaths.getBaseUrl(context)+SERVER_URL);
	}
	
	private void requestSubscribedData() {
		new com.belsario.business.mh.newhomepage.task.SubscribedServiceTask(context, this, AppPaths.getBaseUrl(context)+SERVER_URL, TokenUtil.getToken(context.getApplicationContext()));
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		if(categories==null)
		{
			loadingView.setVisibility(View.VISIBLE);
		}
		// Runs on every resume, so coming back to the page fetches again; the loading view is
		// shown only while no categories have arrived yet.
		if(SoapParamHelper.getInstance(context).isLoggedIn()) {
			requestSubscribedData();
		} else {
			requestServerData();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//登陆
		if(SoapParamHelper.getInstance(context).isLoggedIn()) {
			// The last cell is the blank AppItem that showCategories appends when logged in, so it
			// opens the subscribe page instead of a service. Example: 7 items plus the entry give
			// 8 cells, and position 7 matches.
			if(position == ((AppGridAdapter)gridView.getAdapter()).getItemCount()-1) {
				Intent intent = new Intent(context, NewSubscribePage.class);
				if(navigator!=null){
					navigator.onLaunch(intent);
				}
				return;
			}
		}
		// parent's tag is the category index set in showCategories, and the id, cast to int, is
		// the key passed to every AppCategory getter.
		if(((AppCategory) categories.get((Integer) parent.getTag())).getType((int)id).equals("APP_APPLICATION"))
		{
			downloadUrl = ((AppCategory) categories.get((Integer) parent.getTag())).getDownloadUrl((int)id);
			packageName = ((AppCategory) categories.get((Integer) parent.getTag())).getPackageName((int)id);
			appName = ((AppCategory) categories.get((Integer) parent.getTag())).getTitle((int)id);
			try {
				// Constructed with the item id as text, the token and the service URL; any
				// exception is printed and handling of the tap continues.
				new com.belsario.business.Introduction.AppUsageConn(
						context, ((int)id)+"", 
						TokenUtil.getToken(context.getApplicationContext()), 
						AppPaths.getBaseUrl(context)+SERVER_URL);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The launch-or-download path runs only when both the download URL and the package
			// name are non-empty; otherwise the item goes to openAppItem.
			if(downloadUrl!=null&&packageName!=null&&!"".equals(downloadUrl)&&!"".equals(packageName)){
				try {
					PackageManager packageManager = context.getPackageManager();
					// Any failure to launch lands in the catch, which shows the download
					// dialog. This includes a package with no launch intent, for which
					// getLaunchIntentForPackage returns null.
					Intent intent = packageManager.getLaunchIntentForPackage(packageName);  
					startActivity(intent); 
				} catch (Exception e) {
					// The dialog is built once and reused, its message set for each tap. This
					// fragment handles both of its buttons.
					if(downloadDialog==null)
					{
						downloadDialog = new ConfirmDialog(context, R.style.MyDialog);
						downloadDialog.setOnLeftClickListener(this);
						downloadDialog.setOnRightClickListener(this);
						downloadDialog.setButtons("下载", "取消");
					}
					downloadDialog.setMessage("是否下载 "+appName+" ?");
					downloadDialog.show();
				}
				
			} else {
				openAppItem((Integer)parent.getTag(), id);
			}
		} else {
			openAppItem((Integer)parent.getTag(), id);
		}
	}
	
	/**
	 * Builds an intent by item type and hands it to navigator; types other than APP_SERVICE and
	 * WEB_SERVICE, or a null navigator, open nothing.
	 */
	private void openAppItem(Integer categoryIndex, long id)
	{
		Intent intent;
		String type = ((AppCategory) categories.get(categoryIndex)).getType((int)id);
		if(type.equals("APP_SERVICE"))
		{
			// APP_SERVICE items open the activity class that AppClasses maps from the id, with the
			// title sent under both title and StrName.
			intent = new Intent(context, AppClasses.getActivityClass((int)id));
			intent.putExtra("title", ((AppCategory) categories.get(categoryIndex)).getTitle((int)id));
			intent.putExtra("StrName", ((AppCategory) categories.get(categoryIndex)).getTitle((int)id));
			intent.putExtra("url", ((AppCategory) categories.get(categoryIndex)).getUrl((int)id));
			if(navigator!=null){
				navigator.onLaunch(intent);
			}
		} else if(type.equals("WEB_SERVICE")) {
			
			if(((AppCategory) categories.get(categoryIndex)).isOtherFlag((int)id))
			{
				try {
					// Loaded by name, so if the class is absent the exception is printed and
					// nothing opens.
					Class<?> aClass = Class.forName("com.belsario.webmodule.view.OtherFlagActivity");
					intent = new Intent(context, aClass);
					intent.putExtra("title", ((AppCategory) categories.get(categoryIndex)).getTitle((int)id));
					intent.putExtra("procode", ((AppCategory) categories.get(categoryIndex)).getProcode((int)id));
					intent.putExtra("url", ((AppCategory) categories.get(categoryIndex)).getUrl((int)id));
					if(navigator!=null){
						navigator.onLaunch(intent);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				intent = new Intent(context, WebModuleOaActivity.class);
				intent.putExtra("title", ((AppCategory) categories.get(categoryIndex)).getTitle((int)id));
				intent.putExtra("StrName", ((AppCategory) categories.get(categoryIndex)).getTitle((int)id));
				intent.putExtra("url", ((AppCategory) categories.get(categoryIndex)).getUrl((int)id));
				if(navigator!=null){
					navigator.onLaunch(intent);
				}
			}
		}
	}
	
	@Override
	public void showCategories(ArrayList categories) {
		this.categories = categories;
		if(loadingView.getVisibility()==View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
		for (int i = 0; i < this.categories.size(); i++) {
			AppCategory category = (AppCategory) this.categories.get(i);
			if(category!=null) {
				ArrayList items = category.getItems();
				ArrayList temp = new ArrayList();
				//不用订阅的时候显示几个
				int num = 7;
				// Keeps at most 7 items: 10 items give the first 7, while 5 items are used as they
				// are.
				if(items.size() > num) {
					for (int j = 0; j < num; j++) {
						temp.add(items.get(j));
					}
				} else {
					temp = items;
				}
				//登录后在末尾加入订阅入口
				if(SoapParamHelper.getInstance(getActivity()).isLoggedIn()) {
					// Blank AppItem used as the subscribe entry that onItemClick looks for at the
					// last position.
					temp.add(new AppItem());
				}
				int windWidth = context.getResources().getDisplayMetrics().widthPixels;
				AppGridAdapter adapter = new AppGridAdapter(context, temp, windWidth, 1);
				gridView.setAdapter(adapter);
				gridView.setTag(i);
				gridView.setOnItemClickListener(this);
				// The row count follows the cell count, including the entry. For example, 7 items
				// plus the entry give 8 cells and 2 rows, and 3 items when logged out give 1 row.
				if(temp.size() <= 4) {
					host.setRowCount(1);
				} else if(temp.size() > 4) {
					host.setRowCount(2);
				}
			}
		}
	}
	
	/**
	 * Only hides the loading view; the categories and grid keep whatever was shown before.
	 */
	@Override
	public void onLoadError(String error)
	{
		if(loadingView.getVisibility()==View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * dialog点击,取消下载
	 */
	@Override
	public void onDialogCancel()
	{
		if(downloadDialog!=null){
			downloadDialog.dismiss();
		}
	}
	
	/**
	 * dialog点击,下载
	 */
	@Override
	public void startDownload()
	{
		if(downloadDialog!=null){
			downloadDialog.dismiss();
		}
		// Uses the name and URL saved by the last tap; the app name serves as both the file name
		// and the apk name extras.
		Intent downLoadService = new Intent(context, APKDownloadService.class);
		downLoadService.putExtra("_fileName", appName);
		downLoadService.putExtra("_uri", downloadUrl);
		downLoadService.putExtra("_apkName", appName);
		context.startService(downLoadService);
	}
	
	/**
	 * 返回键关闭dialog
	 */
	@Override
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// Returns true for every back key press and dismisses the dialog whenever one has been
		// built, whether or not it is showing; other keys return false.
		boolean isKeyBack = false;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			if(downloadDialog!=null){
				downloadDialog.dismiss();
			}
			isKeyBack = true;
			break;
		default:
			;
		}
		return isKeyBack;
	}
}
