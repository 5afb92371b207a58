/*
 * Base activity that loads book card info through the shared BookInfoRequest and sorts the reply
 * into three abstract callbacks: data, no data or error. getBookInfo clears the cached list, marks
 * loading and shows progress before the request starts, and bookInfoResponse hides progress again.
 * Subclasses supply the progress display and the callbacks.
 */
package com.belsario.book.controller;

import com.belsario.AppBaseActivity;
import com.belsario.book.request.BookInfoListener;
import com.belsario.book.request.BookInfoRequest;

import java.util.List;

public abstract class BookCardFun extends AppBaseActivity implements
		BookInfoListener {

	private List				bookInfoList	= null;
	private boolean				isLoading				= false;

	public BookCardFun() {
		addView(this);
	}

	// 再次获取图书卡信息
	public void againGetOnCardInfo() {
		bookInfoList = null;
		isLoading = true;
		showProgressDataLoading("正在加载数据", true);
		// Clears the same state again and starts the request; if the shared request is still busy,
		// no new call is made.
		getBookInfo();
	}

	// 图书发生错误接口方法
	@Override
	public void bookInfoErr(String errMsg) {
		getBookCardInfoErrCallBack();
	}

	// 获取图书卡接口方法
	@Override
	public void bookInfoResponse(List data) {
		isLoading = false;
		hideProgressDataLoading();
		if (data == null) {
			getBookCardInfoErrCallBack();
		} else if (data.size() == 0) {
			getBookCardInfoNoDataCallBack();
		} else {
			// The callback runs before bookInfoList is set, so the field is still null while it
			// runs.
			getBookCardInfoCallBack(data);
			// 置入相关类中
			bookInfoList = data;
		}
	}

	// 获取图书卡接口返回方法
	public abstract void getBookCardInfoCallBack(List data);

	// 获取图书卡接口异常返回方法
	public abstract void getBookCardInfoErrCallBack();

	// 获取图书卡接口无数据返回方法
	public abstract void getBookCardInfoNoDataCallBack();

	// 获取图书卡信息
	public void getBookInfo() {
		bookInfoList = null;
		isLoading = true;
		showProgressDataLoading("正在加载数据", true);
		BookInfoRequest.getInstance(this, this);
	}

	// 数据加载关闭接口
	public abstract void hideProgressDataLoading();

	// 重置数据表接口
	protected abstract void resetBookListAdapter();

	// 数据加载显示接口
	public abstract void showProgressDataLoading(String message,
			boolean cancelable);
}
