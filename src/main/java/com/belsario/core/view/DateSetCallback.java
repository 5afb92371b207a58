package com.belsario.core.view;

import android.app.DatePickerDialog;

/**
 * Called with the date picked in a DatePickerDialog: onDateSet(view, year, month, dayOfMonth),
 * the month counted from 0 as the picker gives it.
 */
public interface DateSetCallback extends DatePickerDialog.OnDateSetListener {
}
