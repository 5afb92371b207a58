package com.belsario.business.mh.homepage_m.view;

/**
 * The screen around the app centre, told how many rows of services the app centre shows.
 */
interface ServiceRowsHost {
	void setRowCount(int rows);
}
