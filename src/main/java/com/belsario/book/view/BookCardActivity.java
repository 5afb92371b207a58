/*
 * Shows the book card records from BookCardFun's request as text lines. onCreate finds the list
 * and calls getBookInfo, and BookCardFun then calls back with data, an error or no data. Each of
 * those callbacks uses showOnly to make just one of the list, the error text and the no-data text
 * visible. The progress dialog lives in one field, so a new one replaces the last.
 */
package com.belsario.book.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belsario.R;
import com.belsario.book.controller.BookCardFun;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The book card screen: the reader's records from the book card service, one line per record,
 * or a failure or no-data text.
 */
public class BookCardActivity extends BookCardFun {
	private ListView			listView;
	private ProgressDialog		progressDialog	= null;
	private List<String>		lines			= new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_card);
		listView = (ListView) findViewById(R.id.book_card_list);
		getBookInfo();
	}

	@Override
	public void getBookCardInfoCallBack(List data) {
		lines.clear();
		for (Object record : data) {
			// Each record is a Map whose values, in the map's iteration order, are joined by two
			// spaces into one line.
			lines.add(TextUtils.join("  ", ((Map) record).values()));
		}
		resetBookListAdapter();
		showOnly(listView);
	}

	@Override
	public void getBookCardInfoErrCallBack() {
		// bookInfoErr leaves the progress display to this callback.
		hideProgressDataLoading();
		showOnly(findViewById(R.id.book_card_err));
	}

	@Override
	public void getBookCardInfoNoDataCallBack() {
		showOnly(findViewById(R.id.book_card_no_data));
	}

	@Override
	public void hideProgressDataLoading() {
		// The field is cleared after dismissing, so repeated calls do nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void resetBookListAdapter() {
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, lines));
	}

	@Override
	public void showProgressDataLoading(String message, boolean cancelable) {
		// Dismissing first keeps at most one dialog open when calls overlap.
		hideProgressDataLoading();
		progressDialog = ProgressDialog.show(this, null, message, true,
				cancelable);
	}

	// 只显示列表、错误或无数据中的一个
	private void showOnly(View shown) {
		int[] ids = { R.id.book_card_list, R.id.book_card_err,
				R.id.book_card_no_data };
		for (int id : ids) {
			View view = findViewById(id);
			view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
		}
	}
}
