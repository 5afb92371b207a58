package com.belsario.classroom.task;

import com.belsario.classroom.model.ChoiceItem;

import java.util.List;

/**
 * Receives ClassroomCategoryTask's result: the classroom categories, or an error message (code 0).
 */
public interface CategoryCallback {
	void showError(int code, String message);

	void showCategories(List<ChoiceItem> categories);
}
