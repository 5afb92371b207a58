/*
 * Shows the card's bill history as a paged RecyclerView with a sticky month bar and
 * pull-to-refresh. loadBills reads the ocid saved by BalanceFragment and starts a BillsRequest for
 * a page of 10, whose results come back through onBillsLoaded, onError or onNoMoreData. page and
 * canLoadMore are shared with BillScrollListener, which advances page near the end of the list,
 * and BillRefreshListener, which resets it to 1. The refresh spinner is stopped by posting
 * stopRefreshTask on handler.
 */
package com.belsario.onecard.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.core.util.AppPaths;
import com.belsario.core.util.PrefUtil;
import com.belsario.onecard.R;
import com.belsario.onecard.model.Bill;
import com.belsario.onecard.service.BillsCallback;
import com.belsario.onecard.service.impl.BillsRequest;
import com.belsario.onecard.view.custom.DividerDecoration;
import com.belsario.onecard.view.custom.TitleHost;

import java.util.ArrayList;

public class BillListFragment extends Fragment implements BillsCallback {
    private TitleHost host;
    View stickyCover;//顶部悬浮条
    TextView monthIndex;//顶部悬浮月份
    RecyclerView billRecycler;
    com.belsario.onecard.view.adapter.BillAdapter billAdapter;
    SwipeRefreshLayout refresher;//下拉容器
    String currentMonth;//当前顶部月份
    /**
     * 1-based number of the last requested page; the scroll listener raises it before each load
     * and onError steps it back.
     */
    int page = 1;
    /**
     * Written by BillScrollListener.onScrolled, true only while the last scroll moved down;
     * onNoMoreData clears it.
     */
    boolean canLoadMore = false;

    /**
     * Created with the fragment, on the current thread's looper; stopRefreshTask runs through it.
     */
    Handler handler = new Handler();
    Runnable stopRefreshTask = new StopRefreshTask(this);

    public static BillListFragment newInstance() {
        return new BillListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (TitleHost) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        host.setTopTitle("消费明细");
        View view = inflater.inflate(R.layout.layout_cardbills, container, false);
        billRecycler = (RecyclerView) view.findViewById(R.id.bill_recycler);
        stickyCover = view.findViewById(R.id.cover_sticky);//顶部悬浮条
        monthIndex = (TextView) stickyCover.findViewById(R.id.bill_month_index);//顶部悬浮月份
        // INVISIBLE hides this marker on the bar but keeps its space in the layout.
        stickyCover.findViewById(R.id.bill_month_this).setVisibility(View.INVISIBLE);

        LinearLayoutManager lm = new LinearLayoutManager(container.getContext(), LinearLayoutManager.VERTICAL, false);
        billRecycler.setLayoutManager(lm);
        billAdapter = new com.belsario.onecard.view.adapter.BillAdapter();
        billRecycler.setAdapter(billAdapter);

        //添加分割线
        DividerDecoration ds=new DividerDecoration(LinearLayoutManager.VERTICAL, 15,15);
        ds.setColor(getResources().getColor(R.color.color_bg_gray2));
        ds.setDividerHeight(1);
        billRecycler.addItemDecoration(ds);

        initScrollListener();
        //加载数据
        loadBills(page);

        refresher = (SwipeRefreshLayout) view.findViewById(R.id.refresher);
        //设置指示器往下偏移
        refresher.setProgressViewOffset(false, 20, 150);
        // 确定指示器的颜色
        refresher.setColorSchemeResources(R.color.swipe_color_purple, R.color.swipe_color_blue,
                R.color.swipe_color_orange, R.color.swipe_color_red);

        refresher.setOnRefreshListener(new BillRefreshListener(this));
        return view;
    }

    void loadBills(int page) {
        // BalanceFragment.onBalanceLoaded saves the ocid. An empty value, or the literal text
        // "null", means no card id, so no request is sent and the refresh spinner stops.
        String ocid = PrefUtil.getString(getActivity().getApplicationContext(), "onecard", "ocid");
        if (TextUtils.isEmpty(ocid) || "null".equals(ocid)) {
            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
            handler.post(stopRefreshTask);
        } else
            new BillsRequest(
                    getActivity(),
                    this,
                    String.valueOf(1),
                    ocid,
                    page,
                    10,
                    AppPaths.getServerUrl(getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
    }

    private void initScrollListener() {
        billRecycler.setOnScrollListener(new BillScrollListener(this));
    }



    @Override
    public void onBillsLoaded(ArrayList bills) {
        // The spinner stops 800 ms after data arrives, and only when a pull refresh is running.
        if (refresher.isRefreshing())
            handler.postDelayed(stopRefreshTask, 800);
        // Only an empty first page shows the toast; any other result is appended, so an empty
        // later page adds no rows.
        if (page == 1 && bills.size() == 0)
            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
        else {
            billAdapter.addBills(bills);
            // bills is non-empty here, since page 1 with no bills took the branch above; the
            // sticky bar starts with the first bill's month.
            if (page == 1)
                monthIndex.setText(((Bill) bills.get(0)).month);
        }
    }
    @Override
    public void onError(String msg) {
        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
        handler.post(stopRefreshTask);
        // The failed page is asked for again on the next scroll.
        if (page > 1)
            page--;
    }
    @Override
    public void onNoMoreData() {
        // Further pages stay blocked until the next downward scroll sets the flag again.
        canLoadMore = false;
        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
    }
}
