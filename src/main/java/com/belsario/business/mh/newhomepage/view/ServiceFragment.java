/*
 * Shows the service grid and opens what the user taps. onCreateView gives each non-null category
 * an AppGridAdapter over that category's own item list and appends an empty 更多 item for logged-in
 * users. It then asks for the school overview URL, which adds a 学校概况 item at index 2. A tap opens
 * the 更多 page, launches an installed app or offers its download, or goes to openItem, which routes
 * by name and type to the archives login, a native activity or a web module activity. Most intents
 * go out through the OnServiceLaunchListener the host sets.
 */
package com.belsario.business.mh.newhomepage.view;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.archives.business.archives.conn.ArchivesLoginListener;
import com.belsario.archives.business.archives.conn.impl.ArchivesLoginConn;
import com.belsario.archives.business.archives.view.PersonnelListPage;
import com.belsario.business.Introduction.AppUsageConn;
import com.belsario.business.mh.appcenter.conn.SchoolInfoListener;
import com.belsario.business.mh.appcenter.conn.ServiceInfoListener;
import com.belsario.business.mh.appcenter.conn.impl.SchoolInfoConn;
import com.belsario.business.mh.appcenter.conn.impl.ServiceInfoConn;
import com.belsario.business.mh.appcenter.data.AppCategory;
import com.belsario.business.mh.appcenter.data.AppClasses;
import com.belsario.business.mh.appcenter.data.AppItem;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.mh.homepage.view.SubFrameWork.NewSubscribePage;
import com.belsario.business.mh.newhomepage.view.custom.HPNoScrollGridView;
import com.belsario.core.common.PreferenceStore;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.TokenUtil;
import com.belsario.core.view.ConfirmDialog;
import com.belsario.core.view.OnDialogButtonListener;
import com.belsario.core.view.OnDialogKeyListener;

import java.util.ArrayList;

public class ServiceFragment extends Fragment implements
		AdapterView.OnItemClickListener, ArchivesLoginListener, SchoolInfoListener,
		ServiceInfoListener , OnDialogButtonListener ,OnDialogKeyListener {

	private Context context;

	/**
	 * The host's list; the grid adapter holds an item list inside it, so a change made through
	 * either shows in both.
	 */
	private ArrayList categories;

	private HPNoScrollGridView gridView;

	private OnServiceLaunchListener listener;
	
	private int screenWidth,screenDensity;
	
	/**
	 * Name, download URL and package of the last tapped app, kept for onConfirm after the dialog.
	 */
	private String appName;
	private String downloadUrl;
	private ConfirmDialog dialog;
	private String appPackage;

	/** The form the framework restores the fragment with: an empty grid until the page's services load. */
	public ServiceFragment() {
		this(null, new ArrayList(), 0, 0);
	}

	public ServiceFragment(Context context, ArrayList categories, int width ,int density) {
		super();
		this.categories = categories;
		this.context = context;
		screenWidth = width;
		screenDensity = density;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fmg_commservice,
				container, false);

		gridView = (HPNoScrollGridView) rootview
				.findViewById(R.id.n_fmg_cs_nsgv);

		// There is one grid, so each pass replaces its adapter and tag, and the grid ends up with
		// the last non-null category; the tag is the index onItemClick reads back.
		for (int i = 0; i < categories.size(); i++) {
			AppCategory category = (AppCategory) categories.get(i);
			if (category != null) {
				ArrayList appItems = category.getAppItems();
				
				boolean needShowMore = SoapParamHelper.getInstance(getActivity()).isLoggedIn();	
				if (needShowMore && (appItems.isEmpty()
						|| ((AppItem) appItems.get(appItems.size() - 1)).getType() != null)) {
					// The empty item is the "more" placeholder. It goes into the category's own
					// list, which the adapter also holds, so both see the same size; a view
					// created again finds it already there.
					appItems.add(new AppItem());
				}
				gridView.setAdapter(new AppGridAdapter(context, appItems,
						screenWidth,screenDensity));
				gridView.setTag(i);
				gridView.setOnItemClickListener(this);
			}
		}
		
		// Runs after the adapter is set, since the overview item is inserted through it.
		requestSchoolInfo();
		return rootview;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last position is the 更多 placeholder only while logged in, the same condition under
		// which onCreateView appended it.
		if ((SoapParamHelper.getInstance(context).isLoggedIn())
				&& (position == (((AppCategory) categories.get((Integer) parent
						.getTag())).getAppItems().size() - 1))) {
			//跳转更多页面
			Intent intent_more = new Intent(context, NewSubscribePage.class);
			if (listener != null) {
				listener.onLaunch(intent_more);
			}
		} else {
			//判断是应用还是服务
			if (((AppCategory) categories.get((Integer) parent.getTag()))
					.getItemType((int) id).equals("APP_APPLICATION")) {
				// Here id is the AppItem id from AppGridAdapter.getItemId, and every AppCategory
				// lookup is keyed by it; the URL, package and name are kept in fields so onConfirm
				// can use them later.
				downloadUrl=((AppCategory) categories.get((Integer) parent.getTag())).getItemDownloadUrl((int) id);
				appPackage = ((AppCategory) categories.get((Integer) parent.getTag())).getItemPackage((int) id);
				appName=((AppCategory) categories.get((Integer) parent.getTag())).getItemName((int) id);
				
				// An AppUsageConn is created with the item id and token; an exception from it is
				// only printed, so the tap goes on.
				try {
					new AppUsageConn(context, (int) id+"", 
							TokenUtil.getToken(context.getApplicationContext()),
							AppPaths.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Without both a download URL and a package, the app falls through to openItem
				// like any other item.
				if (downloadUrl != null && appPackage != null && !"".equals(downloadUrl) && !"".equals(appPackage)) {
					try{
						PackageManager manager = context.getPackageManager();
						// If the package is not installed, the launch throws and the catch below
						// shows the download dialog; it is built once and reused, and each prompt
						// names the app that was tapped.
						Intent intent = manager.getLaunchIntentForPackage(appPackage);
						startActivity(intent);//进入打开某个软件
						return;
					}catch (Exception e) {
						//此处弹出一个对话框可直接下载
						if (dialog  == null) {
							dialog= new ConfirmDialog(context, R.style.MyDialog);
							dialog.setOnButtonListener(this);
							dialog.setOnKeyListener(this);
							dialog.setButtonTexts("下载", "取消");
						}
						dialog.setMessage("是否下载 " + appName + " ?");
						dialog.show();
						return;
					}
				}
			}
			openItem((Integer) parent.getTag(), id);
		}
	}

	/**
	 * Needs onCreateView to have run, because the adapter comes from the grid; the item goes in at
	 * index 2.
	 */
	public void addItem(AppItem item) {
		((AppGridAdapter) gridView.getAdapter()).addAppItem(item);
	}

	private void loadSchoolInfo(final String webURL) {
		// The overview item uses fixed id 201 and is inserted at grid index 2, after the fixed
		// items, once: a cached URL and the answer, or a view created again, find it there.
		AppItem overviewItem = new AppItem(201, "学校概况", "WEB_SERVICE", webURL);
		AppGridAdapter adapter = (AppGridAdapter) gridView.getAdapter();
		if (adapter.getCount() < 3 || adapter.getAppItem(2).getId() != 201) {
			addItem(overviewItem);
		}
	}

	/**
	 * Routing checks the name first: 数字档案 starts an archives login whose answer arrives in
	 * onArchivesMenuLoaded; otherwise APP_SERVICE and WEB_SERVICE items get intents and any other
	 * type opens nothing.
	 */
	private void openItem(Integer categoryIndex, long id) {
		String type = ((AppCategory) categories.get(categoryIndex))
				.getItemType((int) id);
		if("数字档案".equals(((AppCategory) categories.get(categoryIndex)).getItemName((int)id))){
			new ArchivesLoginConn(context, 
					SoapParamHelper.getInstance(context).getUserId(), this,
					AppPaths.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
							TokenUtil.getToken(context.getApplicationContext()));
		}else{
			if (type.equals("APP_SERVICE")) {
				// The target activity comes from AppClasses by the item id; title and StrName both
				// carry the item name.
				Intent intent = new Intent(context, AppClasses.getActivityClass((int) id));
				intent.putExtra("title", ((AppCategory) categories.get(categoryIndex)).getItemName((int) id));
				intent.putExtra("StrName", ((AppCategory) categories.get(categoryIndex)).getItemName((int) id));
				intent.putExtra("url",
						((AppCategory) categories.get(categoryIndex)).getItemUrl((int) id));
				if (listener != null) {
					listener.onLaunch(intent);
				}
			} else if (type.equals("WEB_SERVICE")) {
				// isOtherFlag picks OtherFlagActivity, which also gets the procode, over
				// WebModuleOaActivity.
				if (((AppCategory) categories.get(categoryIndex)).isOtherFlag((int) id)) {
					try {
						// Loaded by name; if the class is absent, the exception is printed and
						// nothing opens.
						Class clazz =  Class.forName("com.belsario.webmodule.view.OtherFlagActivity");
						Intent intent = new Intent(context, clazz);

						intent.putExtra("title",((AppCategory) categories.get(categoryIndex)).getItemName((int) id));
						intent.putExtra("procode",((AppCategory) categories.get(categoryIndex)).getItemProcode((int) id));
						intent.putExtra("url",((AppCategory) categories.get(categoryIndex)).getItemUrl((int) id));
						if (listener != null) {
							listener.onLaunch(intent);
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					try {
						Class clazz =  Class.forName("com.belsario.webmodule.view.WebModuleOaActivity");
						Intent intent = new Intent(context, clazz);
						intent.putExtra("title",((AppCategory) categories.get(categoryIndex)).getItemName((int) id));
						intent.putExtra("StrName",((AppCategory) categories.get(categoryIndex)).getItemName((int) id));
						intent.putExtra("url",((AppCategory) categories.get(categoryIndex)).getItemUrl((int) id));
						if (listener != null) {
							listener.onLaunch(intent);
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void setOnServiceLaunchListener(OnServiceLaunchListener listener) {
		this.listener = listener;
	}

	public void requestSchoolInfo() {
		// A cached URL adds the overview item at once, and the request below still runs; the
		// item is added once.
		String schoolUrl = PreferenceStore.getInstance(getActivity()).getString("UrlConn");
		if (schoolUrl != null) {
			onSchoolUrlLoaded(schoolUrl);
		}
		// This fragment is the listener for the answer.
		new SchoolInfoConn(getActivity(), this,
				AppPaths.getServerUrl(getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
	}
	
	// 下载提示
	@Override
	public void onConfirm() {
		if (dialog!=null) {
			dialog.dismiss();
		}
		//应用下载
		Intent intentDown = new Intent(context, APKDownloadService.class);
		intentDown.putExtra("_fileName",
				appName);
		intentDown.putExtra("_uri", // 下载地址
				downloadUrl);
		intentDown.putExtra("_apkName",
				appName);
		context.startService(intentDown);
	}

	// 点取消，阻止
	@Override
	public void onCancel() {
		if (dialog!=null) {
			dialog.dismiss();
		}
	}

	@Override
	public void onArchivesMenuLoaded(ArrayList list) {
		// An empty menu list shows 暂无权限; otherwise the personnel list opens.
		if (list.size() == 0) {
			Toast.makeText(context, "暂无权限", Toast.LENGTH_SHORT).show();
		} else {
			startActivity(new Intent(context, PersonnelListPage.class));
		}
	}

	@Override
	public void onArchivesError(String error) {

	}
	
	@Override
	public void onRequestFailed(String error) {

	}

	@Override
	public void onRequestError(String error) {

	}

	@Override
	public void onSchoolUrlLoaded(String url) {
		loadSchoolInfo(url);
	}


	@Override
	public void onSchoolUrlError(String error) {
		// When the school URL fails, a ServiceInfoConn request is made with the error text passed
		// along.
		new ServiceInfoConn(getActivity(), this,
				AppPaths.getServerUrl(getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", error);
	}

	/**
	 * Back closes the download dialog and consumes the key; other keys are not consumed.
	 */
	@Override
	public boolean onDialogKey(int keyCode, KeyEvent event) {
		// 按下的如果是BACK
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 点否，阻止
			if (dialog != null) {
				dialog.dismiss();
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
