/*
 * Each button sends one of N_LibraryFun's requests, and N_LibraryFun calls the matching result
 * method with what came back. Every result method turns its items into strings, and showLines puts
 * a new adapter on the single list. The latest result therefore replaces the previous one,
 * whatever its kind.
 */
package com.belsario.book.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belsario.R;
import com.belsario.book.controller.N_LibraryFun;
import com.belsario.book.parse.BorrowedBook;
import com.belsario.book.parse.KeyValue;
import com.belsario.book.parse.PreArrivalBook;

import java.util.ArrayList;
import java.util.List;

/**
 * The library screen: a button for each request (reader info, borrowed books, debts,
 * pre-arrivals, search), and a list of what the latest one received. Errors show as toasts.
 */
public class LibraryActivity extends N_LibraryFun {
	private ListView	listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_library);
		listView = (ListView) findViewById(R.id.library_list);
		findViewById(R.id.library_reader).setOnClickListener(v -> getVisitorBLInfo());
		findViewById(R.id.library_circs).setOnClickListener(v -> getBooksList());
		findViewById(R.id.library_debts).setOnClickListener(v -> GetDebtsInfo());
		findViewById(R.id.library_pregs).setOnClickListener(v -> getPregArrivals());
		findViewById(R.id.library_query).setOnClickListener(v -> getQueryResult());
	}

	@Override
	protected void getVisitorResult(ArrayList visitor) {
		// Reader info arrives as a flat list of KeyValue items, one line each.
		showLines(keyValueLines(visitor));
	}

	@Override
	protected void getCircsResult(ArrayList circs) {
		List<String> lines = new ArrayList<String>();
		for (Object circ : circs) {
			BorrowedBook book = (BorrowedBook) circ;
			// Title and author, then the lending and due days separated by " ~ ".
			lines.add(book.title + "  " + book.author + "  " + book.lendDate
					+ " ~ " + book.dueDay);
		}
		showLines(lines);
	}

	@Override
	protected void getDebtResult(ArrayList debt) {
		// 每条欠费是一组KeyValue
		List<String> lines = new ArrayList<String>();
		for (Object item : debt) {
			// Each debt's pairs are joined by two spaces into one line; pairs a→1 and b→2 give
			// "a：1  b：2".
			lines.add(TextUtils.join("  ", keyValueLines((ArrayList) item)));
		}
		showLines(lines);
	}

	@Override
	protected void getPregArrivalsResult(ArrayList pres) {
		List<String> lines = new ArrayList<String>();
		for (Object item : pres) {
			PreArrivalBook pre = (PreArrivalBook) item;
			lines.add(pre.title + "  " + pre.barcode + "  " + pre.arrivalDate
					+ " ~ " + pre.keepEndDate);
		}
		showLines(lines);
	}

	@Override
	protected void getBookQueryResult() {
		List<String> lines = new ArrayList<String>();
		// The query result carries no items, so only a fixed done text is shown.
		lines.add(getString(R.string.library_query_done_text));
		showLines(lines);
	}

	private static List<String> keyValueLines(ArrayList keyValues) {
		List<String> lines = new ArrayList<String>();
		for (Object item : keyValues) {
			KeyValue kv = (KeyValue) item;
			// A full-width colon separates key and value; any item that is not a KeyValue makes
			// the cast throw ClassCastException.
			lines.add(kv.getKey() + "：" + kv.getValue());
		}
		return lines;
	}

	private void showLines(List<String> lines) {
		// A fresh adapter on each call is what lets results of different kinds replace one
		// another.
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, lines));
	}
}
