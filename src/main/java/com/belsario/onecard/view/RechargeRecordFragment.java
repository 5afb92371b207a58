/*
 * Shows the recharge records. It queries BillsRequest with the host activity's start and end dates
 * and lists the rows through BillAdapter. The date views are kept on the host OneCardActivity, and
 * their taps go to its pickDate. Each reply reaches this fragment through the BillsCallback
 * methods.
 */
package com.belsario.onecard.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.core.util.AppPaths;
import com.belsario.core.util.PrefUtil;
import com.belsario.onecard.R;
import com.belsario.onecard.service.BillsCallback;
import com.belsario.onecard.service.impl.BillsRequest;
import com.belsario.onecard.view.adapter.BillAdapter;

import java.util.ArrayList;

/**
 * 充值明细: the card's recharges between the activity's start and end dates, up to 100 of them,
 * queried with the button. A tap on a date opens the date picker.
 */
public class RechargeRecordFragment extends Fragment implements BillsCallback {
    private OneCardActivity host;
    private BillAdapter billAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment reads and writes the host's date fields directly, so it only works inside
        // OneCardActivity; any other activity fails this cast.
        host = (OneCardActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is created each time the fragment is shown again from the back stack, so the
        // title is set here rather than once.
        host.setTopTitle("充值明细");
        View view = inflater.inflate(R.layout.n_fmg_recharge, container, false);
        host.startDateText = (TextView) view.findViewById(R.id.recharge_start);
        host.endDateText = (TextView) view.findViewById(R.id.recharge_end);
        // formatDate adds 1 to the month counted from 0, so a startMonth of 0 shows as "-01-".
        host.startDateText.setText(host.formatDate(host.startYear, host.startMonth, host.startDay));
        host.endDateText.setText(host.formatDate(host.endYear, host.endMonth, host.endDay));
        // pickDate records which end of the range is being picked before the picker opens.
        host.startDateText.setOnClickListener(v -> host.pickDate(true));
        host.endDateText.setOnClickListener(v -> host.pickDate(false));
        view.findViewById(R.id.recharge_query).setOnClickListener(v -> loadRecords());
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recharge_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        billAdapter = new BillAdapter();
        recycler.setAdapter(billAdapter);
        return view;
    }

    /** Without a saved card id the portal finds no records, and onBillsLoaded says so. */
    private void loadRecords() {
        // The dates are read from the host when the button is tapped, so the latest picked range
        // is used. Type "2" asks for recharges, and page 1 with size 100 returns at most 100 rows.
        // The reply comes back through onBillsLoaded, onError or onNoMoreData.
        new BillsRequest(
                getActivity(),
                this,
                String.valueOf(2),
                PrefUtil.getString(getActivity().getApplicationContext(), "onecard", "ocid"),
                host.formatDate(host.startYear, host.startMonth, host.startDay),
                host.formatDate(host.endYear, host.endMonth, host.endDay),
                1,
                100,
                AppPaths.getServerUrl(getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
    }

    @Override
    public void onBillsLoaded(ArrayList bills) {
        // Clearing first makes each query replace the list. It also resets the adapter's last
        // month, so the new rows start with a month title.
        billAdapter.clear();
        billAdapter.addBills(bills);
        // An empty page 1 reaches this method rather than onNoMoreData, so the empty case is
        // reported here.
        if (bills.size() == 0)
            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String msg) {
        // Network and server failures only show a toast and leave the previous list in place.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoMoreData() {
        // Only page 1 is asked for, and an empty page 1 comes to onBillsLoaded.
    }
}
