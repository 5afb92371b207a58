package com.belsario.classroom.task;

import com.belsario.classroom.model.ChoiceItem;

import java.util.List;

/**
 * Receives CampusTask's result: the campuses, or an error message (code 0).
 */
public interface CampusCallback {
	void showError(int code, String message);

	void showCampuses(List<ChoiceItem> campuses);
}
