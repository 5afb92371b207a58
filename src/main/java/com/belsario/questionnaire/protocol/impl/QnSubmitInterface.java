/*
 * Callback through which sending a questionnaire reports success or an error message.
 */
package com.belsario.questionnaire.protocol.impl;

/**
 * 提交问卷回调
 */
public interface QnSubmitInterface {
	void submitSucess();

	void submitErr(String msg);
}
