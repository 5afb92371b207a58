package com.belsario.classroom.model;

/**
 * A campus or a classroom category: the code the idle-room query sends, and the name shown.
 */
public class ChoiceItem {
	public String code;
	public String name;
}
