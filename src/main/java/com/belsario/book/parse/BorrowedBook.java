package com.belsario.book.parse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已借图书实体类
 * 
 */
public class BorrowedBook {

	public String	title;
	public String	author;
	public String	lendDate;
	public String	dueDay;
	public String	imageURL;

	/**
	 * Each row of "value" is read through the "key" map from column name to field name. For
	 * example, key {"c1":"title"} and row {"c1":"X"} give title "X". Returns null for a null
	 * object or a missing or empty array.
	 */
	public static ArrayList parseBorrowedBooks(JSONObject jsonObject)
			throws JSONException {
		if (jsonObject != null) {
			ArrayList books = new ArrayList();
			JSONObject key = jsonObject.optJSONObject("key");
			JSONArray values = jsonObject.optJSONArray("value");
			if (values == null || values.length() == 0) {
				return null;
			} else if (values.length() > 0 && values != null) {
				for (int i = 0; i < values.length(); i++) {
					BorrowedBook book = new BorrowedBook();
					JSONObject json = values.getJSONObject(i);
					Iterator keys = key.keys();
					while (keys.hasNext()) {
						String temp = (String) keys.next();
						String keyValue = key.optString(temp);
						// Mapped names that match no field are ignored. If two columns map to one
						// field, the one the key iterator yields last wins.
						if (keyValue.equals("title")) {
							book.title = json.optString(temp);
						} else if (keyValue.equals("author")) {
							book.author = json.optString(temp);
						} else if (keyValue.equals("lendDate")) {
							book.lendDate = json.optString(temp);
						} else if (keyValue.equals("dueDay")) {
							book.dueDay = json.optString(temp);
						} else if (keyValue.equals("imageURL")) {
							book.imageURL = json.optString(temp);
						}
					}
					books.add(book);
				}
			}
			return books;
		}
		return null;
	}
}
