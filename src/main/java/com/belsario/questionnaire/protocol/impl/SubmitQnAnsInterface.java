/*
 * Callback through which sending a questionnaire's answers reports failure or success, with no
 * details.
 */
package com.belsario.questionnaire.protocol.impl;

/**
 * 提交问卷答案回调
 */
public interface SubmitQnAnsInterface {
	void submitAsErr();

	void submitAsSuccess();
}
