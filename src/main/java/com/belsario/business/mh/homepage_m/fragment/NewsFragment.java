/*
 * Shows one type of news as a paged RecyclerView list, requesting pages of 8 through
 * NewsListRequest with itself as the callback. onNewsLoaded appends each page to the adapter, with
 * a loading row while pages remain and a footer once the last page is in. Pull-to-refresh and
 * scroll loading live in helper classes that share this fragment's package-visible state:
 * currentPage, totalPages, canLoadMore, handler, refreshTask and adapter.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.archives.business.archives.view.custom.GridSpacingDecoration;
import com.belsario.business.mh.homepage_m.fragment.custom.PullToRefreshView;
import com.belsario.business.mh.newhomepage.request.NewsListRequest;
import com.belsario.business.mh.newhomepage.request.callback.NewsListCallback;
import com.belsario.core.util.AppPaths;

import java.util.ArrayList;

public class NewsFragment extends Fragment implements NewsListCallback{

	private RecyclerView recyclerView;
	private PullToRefreshView refreshView;
	
	private View loadingView;	
	NewsListAdapter adapter;
	/**
	 * The page last requested; the helpers set it before calling loadPage, and onNewsLoaded
	 * compares it with totalPages.
	 */
	int currentPage = 1;
	int totalPages;
	
	private String type;
	Handler handler = new Handler();
	Runnable refreshTask = new RefreshRunnable(this);
	boolean canLoadMore = false;
	
	public static NewsFragment newInstance(String type){
		NewsFragment fragment = new NewsFragment();
		Bundle args = new Bundle();
		args.putString("type",type);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// getArguments is null if no arguments were set, so the fragment has to be created through
		// newInstance, which stores the type under "type".
		Bundle args = getArguments();
		type = args.getString("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fmg_newslist, container, false);
		
		recyclerView = (RecyclerView) view.findViewById(R.id.mhp_news_recycler);
		LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext(),LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		
		refreshView = (PullToRefreshView)view.findViewById(R.id.ptrefresh);
		refreshView.setOnRefreshListener(new PullRefreshListener(this));
		adapter = new NewsListAdapter(container.getContext());
		adapter.setItemClickListener(new OpenUrlListener(this));
		recyclerView.setAdapter(adapter);

        GridSpacingDecoration decoration = new GridSpacingDecoration(1,20,20);
        decoration.setHeight(1);
        decoration.setColor(getResources().getColor(R.color.color_bg_gray1));
        recyclerView.addItemDecoration(decoration);

		// The first page is requested as soon as the view is built; a view built anew starts again
		// at page 1, as its list starts empty.
		currentPage = 1;
		loadPage(currentPage);
		
		setupScrollListener();
		addLoadingView(container);
		return view;
	}

	private void setupScrollListener() {
		recyclerView.setOnScrollListener(new ScrollLoadListener(this));
	}
	
	void loadPage(int page) {
		String baseUrl = AppPaths.getServerUrl(getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		// Page number and page size 8 are passed as strings, with this fragment as the callback;
		// the request object is not kept.
		new NewsListRequest(type, String.valueOf(page), this, String.valueOf(8), baseUrl);
	}
	
	private void addLoadingView(ViewGroup parent) {
		// Inflated against the parent for its layout params but not attached, so it can later be
		// handed to the adapter as the trailing loading row.
		loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newslist_loading, parent, false);
	}

	@Override
	public void onNewsLoaded(ArrayList items, int totalPages) {
		refreshView.setRefreshing(false);
		this.totalPages = totalPages;
		// With totalPages 3, a page-2 reply adds a loading row and a page-3 reply a footer; an
		// empty first page only shows a toast and leaves the list empty.
		if(currentPage == 1 && items.size() == 0) {
			showToast(getActivity().getString(R.string._news_nodata));
		} else if(currentPage >= totalPages) {
			adapter.addItems(items, null, false);
		}else {
			adapter.addItems(items, loadingView, true);			
		}
	}

	@Override
	public void onNewsError(String reason) {
		refreshView.setRefreshing(false);	
		showToast(reason);
	}

	private void showToast(String string) {
		Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
	}
}
