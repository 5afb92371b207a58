/*
 * Builds the balance screen in lifecycle order: onAttach takes the title host and fills any
 * missing arguments from the activity, onCreate fills the four menu labels, and onCreateView sets
 * the title, wires the list and starts a BalanceRequest with the stored account, server URL and
 * app token. The request reports through onBalanceLoaded, which animates the figure and saves the
 * card's ocid, or through onError, which shows placeholder text. context must be set before
 * onCreateView, and menuItems before the list draws.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.PrefUtil;
import com.belsario.onecard.R;
import com.belsario.onecard.model.BalanceInfo;
import com.belsario.onecard.service.BalanceCallback;
import com.belsario.onecard.service.impl.BalanceRequest;
import com.belsario.onecard.view.custom.MenuSelectListener;
import com.belsario.onecard.view.custom.RiseNumberTextView;
import com.belsario.onecard.view.custom.TitleHost;

import java.util.ArrayList;

/**
 * Shows the card balance and a four-entry menu. Menu taps go to the MenuSelectListener passed in,
 * or, in a fragment the framework restores through the no-argument constructor, to the activity.
 */
@SuppressLint("NewApi")
public class BalanceFragment extends Fragment implements BalanceCallback {
    /**
     * Set in onAttach and used in onCreateView, so the activity must implement TitleHost or the
     * cast throws ClassCastException.
     */
    private TitleHost host;
    Context context;
    /**
     * Width in pixels; BalanceAdapter sizes its icons from it.
     */
    int screenWidth;
    MenuSelectListener itemListener;
    private RiseNumberTextView balanceText;
    private TextView balanceLabel;
    private ListView listView;
    /**
     * Raw list of String labels read by index in BalanceAdapter; null until onCreate runs.
     */
    ArrayList menuItems = null;
    public BalanceFragment() {
    }

    public BalanceFragment(Context context, int screenWidth, MenuSelectListener itemListener) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.itemListener = itemListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (TitleHost) activity;
        // A restored fragment was made with no arguments: it takes them from the activity, as
        // OneCardActivity passes them.
        if (context == null) {
            context = activity;
            screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            itemListener = (MenuSelectListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuItems = new ArrayList();
        menuItems.add("卡片充值");
        menuItems.add("消费明细");
        menuItems.add("充值明细");
        menuItems.add("卡片挂失");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        host.setTopTitle("一卡通");
        View v = inflater.inflate(R.layout.n_fmg_ocbalance, container, false);
        listView = (ListView) v.findViewById(R.id.n_ocb_listview);
        listView.setAdapter(new BalanceAdapter(this));
        balanceLabel = (TextView) v.findViewById(R.id.n_ocb_tv1);
        balanceText = (RiseNumberTextView) v.findViewById(R.id.n_ocb_tv2);
        // balanceText is looked up before the request is built, so a callback still finds it. The
        // request object is not kept; results arrive only through this fragment's BalanceCallback
        // methods.
        new BalanceRequest(
                context,
                SoapParamHelper.getInstance(context).getAccount(),
                this,
                AppPaths.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",PrefUtil.getAppToken(context.getApplicationContext()));
        balanceText.setDuration(2000);
        balanceText.setOnEndListener(new BalanceEndListener(this));
        listView.setOnItemClickListener(new BalanceItemClickListener(this));
        return v;
    }

    @Override
    public void onBalanceLoaded(BalanceInfo balance) {
        // Float.parseFloat throws NumberFormatException on non-numeric text and
        // NullPointerException on null.
        //数字滚动动画
        balanceText.setNumber(Float.parseFloat(balance.getBalance()));
        balanceText.start();
        // BillListFragment.loadBills reads this same "onecard"/"ocid" pair to request bills.
        PrefUtil.putString(context, "onecard", "ocid", balance.getOcid());
    }

    @Override
    public void onError(String msg) {
        // Replaces the number with fixed placeholder text; msg is not shown.
        balanceText.setText("暂无数据");
    }
}
