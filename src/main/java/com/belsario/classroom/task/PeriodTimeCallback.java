package com.belsario.classroom.task;

import com.belsario.classroom.model.PeriodItem;

import java.util.List;

/**
 * Receives PeriodTimeTask's periods: the portal's, or the three default ones when it gives none.
 */
public interface PeriodTimeCallback {
	void showPeriods(List<PeriodItem> periods);
}
