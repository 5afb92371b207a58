package com.belsario.classroom.model;

/**
 * An idle classroom: its name, its building and its number of seats.
 */
public class RoomItem {
	public String name;
	public String building;
	public String seats;
}
