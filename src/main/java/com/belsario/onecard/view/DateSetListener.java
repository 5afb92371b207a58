/*
 * Applies a picked date to OneCardActivity: the activity's isStartDate flag chooses whether the
 * start or the end year, month and day are overwritten. The matching text view then shows that
 * date, formatted by the activity's formatDate. The flag is read only when the callback fires, so
 * it must be set before the picker opens.
 */
package com.belsario.onecard.view;

import android.widget.DatePicker;

import com.belsario.core.view.DateSetCallback;

//选择日期后的回调,日期改变后进行回调
class DateSetListener implements DateSetCallback {
    final OneCardActivity activity;

    DateSetListener(OneCardActivity oneCardActivity) {
        activity = oneCardActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int dayOfMonth) {
        if (activity.isStartDate) {//true表示是开始查询日期改变
            activity.startYear = year;
            activity.startMonth = month;
            activity.startDay = dayOfMonth;
            activity.startDateText.setText(activity.formatDate(activity.startYear, activity.startMonth, activity.startDay));
        } else {
            activity.endYear = year;
            activity.endMonth = month;
            activity.endDay = dayOfMonth;
            activity.endDateText.setText(activity.formatDate(activity.endYear, activity.endMonth, activity.endDay));
        }
    }
}
