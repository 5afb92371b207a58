package com.belsario.classroom.model;

/**
 * One class period the idle-room query can start from. Its place in the period list, counted from
 * 1, is the start period the query sends.
 */
public class PeriodItem {
	public String name;
}
