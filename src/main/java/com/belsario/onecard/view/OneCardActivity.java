package com.belsario.onecard.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppPaths;
import com.belsario.onecard.R;
import com.belsario.onecard.view.custom.MenuSelectListener;
import com.belsario.onecard.view.custom.TitleHost;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.Calendar;

/**
 * The one-card screen: the balance and its menu first, then the screen of each menu entry, which
 * Back leaves. The date fields belong to the recharge records (充值明细), which are queried
 * between a start and an end date; the months are counted from 0, as the date picker gives them.
 */
public class OneCardActivity extends AppBaseActivity implements TitleHost, MenuSelectListener {
    private TextView titleText;
    boolean isStartDate;
    int startYear, startMonth, startDay;
    int endYear, endMonth, endDay;
    TextView startDateText, endDateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_aty_onecard);
        titleText = (TextView) findViewById(R.id.onecard_title);
        // The range starts a month before today and ends today.
        Calendar day = Calendar.getInstance();
        endYear = day.get(Calendar.YEAR);
        endMonth = day.get(Calendar.MONTH);
        endDay = day.get(Calendar.DAY_OF_MONTH);
        day.add(Calendar.MONTH, -1);
        startYear = day.get(Calendar.YEAR);
        startMonth = day.get(Calendar.MONTH);
        startDay = day.get(Calendar.DAY_OF_MONTH);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.onecard_container, new BalanceFragment(this, screenWidth, this))
                    .commit();
    }

    @Override
    public void setTopTitle(String title) {
        titleText.setText(title);
    }

    /** Positions as in BalanceFragment's menu: 卡片充值, 消费明细, 充值明细, 卡片挂失. */
    @Override
    public void onMenuSelected(int pos) {
        if (pos == 0) {
            Intent intent = new Intent(this, WebModuleOaActivity.class);
            intent.putExtra("title", "卡片充值");
            intent.putExtra("url", AppPaths.getServerUrl(this) + getString(R.string.onecard_recharge_path));
            startActivity(intent);
        } else if (pos == 1) {
            show(BillListFragment.newInstance());
        } else if (pos == 2) {
            show(new RechargeRecordFragment());
        } else if (pos == 3) {
            show(new MissingCardFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.onecard_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /** Opens the date picker on the start or end date; DateSetListener takes the picked date. */
    void pickDate(boolean start) {
        isStartDate = start;
        new DatePickerDialog(this, new DateSetListener(this),
                start ? startYear : endYear, start ? startMonth : endMonth,
                start ? startDay : endDay).show();
    }

    /** yyyy-MM-dd, from a month counted from 0. */
    String formatDate(int year, int month, int day) {
        return String.format("%04d-%02d-%02d", year, month + 1, day);
    }
}
