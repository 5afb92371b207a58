package com.belsario.classroom.task;

import com.belsario.classroom.model.RoomItem;

import java.util.List;

/**
 * Receives IdleClassroomTask's result: the idle rooms (possibly none), or an error message
 * (code 1).
 */
public interface IdleClassroomCallback {
	void showError(int code, String message);

	void showIdleClassrooms(List<RoomItem> rooms);
}
