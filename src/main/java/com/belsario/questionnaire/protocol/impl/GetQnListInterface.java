/*
 * Callbacks through which GetQnListConn reports a failed load, a loaded page, or no more data.
 */
package com.belsario.questionnaire.protocol.impl;

import java.util.ArrayList;

/**
 * 获取问卷列表回调
 *
 */
public interface GetQnListInterface {
	void getQnListErr(String msg);

	void getQnListSucess(ArrayList<?> list);

	void noMoreData();
}
