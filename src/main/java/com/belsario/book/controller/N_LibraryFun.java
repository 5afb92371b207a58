/*
 * Activity base for library screens that sends reader, borrowed-book, pre-arrival, debt and search
 * requests, and is the listener for all five replies. Each send builds its request from the
 * SoapParamHelper username, the base URL plus a fixed web service path, and the app token. The
 * request then reports back through the callbacks here. Success callbacks pass the parsed list to
 * protected hooks that are empty here, so a subclass overrides them to use the data. Every error
 * callback goes to showMsg.
 */
package com.belsario.book.controller;

import android.os.Bundle;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.book.request.BookQueryRequest;
import com.belsario.book.request.CirculationListener;
import com.belsario.book.request.CirculationRequest;
import com.belsario.book.request.DebtListener;
import com.belsario.book.request.DebtRequest;
import com.belsario.book.request.PreArrivalListener;
import com.belsario.book.request.PreArrivalRequest;
import com.belsario.book.request.QueryResultListener;
import com.belsario.book.request.ReaderInfoListener;
import com.belsario.book.request.ReaderInfoRequest;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.TokenUtil;

import java.util.ArrayList;

public class N_LibraryFun extends AppBaseActivity implements
		QueryResultListener, CirculationListener, DebtListener,
		PreArrivalListener, ReaderInfoListener {

	@Override
	public void GetDebtErr(String errMsg) {
		showMsg(errMsg);
	}

	@Override
	public void GetDebtSucess(ArrayList debt) {
		getDebtResult(debt);
	}

	public void GetDebtsInfo() {
		// Sends the debt request; getDebtInfo below is empty and sends nothing.
		new DebtRequest(N_LibraryFun.this, N_LibraryFun.this, SoapParamHelper
				.getInstance(this).getUsername(), AppPaths.getBaseUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				TokenUtil.getToken(getApplicationContext()));
	}

	// 获取检索结果
	protected void getBookQueryResult() {

	}

	// 获取已借图书信息
	public void getBooksList() {
		new CirculationRequest(N_LibraryFun.this, N_LibraryFun.this,
				SoapParamHelper.getInstance(this).getUsername(),
				AppPaths.getBaseUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				TokenUtil.getToken(getApplicationContext()));
	}

	// 已借图书错误信息
	@Override
	public void getCircsErr(String ermsg) {
		showMsg(ermsg);
	}

	// 获取已借图书信息结果
	protected void getCircsResult(ArrayList circs) {

	}

	// 获取已借图书信息成功
	@Override
	public void getCircsSucess(ArrayList objects) {
		// Receives BorrowedBook objects; a reply with no rows arrives through getCircsErr instead.
		getCircsResult(objects);
	}

	// 获取欠费
	public void getDebtInfo() {

	}

	// 获取欠费信息结果
	protected void getDebtResult(ArrayList debt) {

	}

	// 获取预约到馆图书
	public void getPregArrivals() {
		new PreArrivalRequest(N_LibraryFun.this, N_LibraryFun.this,
				SoapParamHelper.getInstance(this).getUsername(),
				AppPaths.getBaseUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				TokenUtil.getToken(getApplicationContext()));
	}

	// 获取预约到馆错误信息
	@Override
	public void getPregArrivalsErr(String ermsg) {
		showMsg(ermsg);

	}

	// 获取预约到馆图书信息结果
	protected void getPregArrivalsResult(ArrayList pres) {

	}

	@Override
	public void getPregArrivalsSucess(ArrayList objects) {
		getPregArrivalsResult(objects);
	}

	// 检索图书
	public void getQueryResult() {
		// The search type and value are fixed literals here rather than parameters.
		new BookQueryRequest(N_LibraryFun.this, SoapParamHelper.getInstance(
				this).getUsername(), "1", "1945166", N_LibraryFun.this,
				AppPaths.getBaseUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				TokenUtil.getToken(getApplicationContext()));
	}

	@Override
	public void getQueryResultErr(String ermsg) {
		showMsg(ermsg);
	}

	// 获取检索结果
	public void getQueryResultSucess() {
		// Success carries no data, and getBookQueryResult is empty here.
		getBookQueryResult();
	}

	@Override
	public void getResultErr(String errMsg) {
		showMsg(errMsg);
	}

	@Override
	public void getResultSucess(ArrayList visitor) {
		// Receives the KeyValue list that ReaderInfoRequest parsed from the reader reply.
		getVisitorResult(visitor);
	}

	// 获取借阅人信息
	public void getVisitorBLInfo() {
		new ReaderInfoRequest(N_LibraryFun.this, N_LibraryFun.this,
				SoapParamHelper.getInstance(this).getUsername(),
				AppPaths.getBaseUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileHWWebService",
				TokenUtil.getToken(getApplicationContext()));
	}

	// 获取借阅人信息结果
	protected void getVisitorResult(ArrayList visitor) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Logs the message under the package name, then shows it as a short toast.
	 */
	public void showMsg(String msg) {
		LogUtil.log(getPackageName(), msg);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
