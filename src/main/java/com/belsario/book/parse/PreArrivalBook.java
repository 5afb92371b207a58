package com.belsario.book.parse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约到馆图书实体类
 */
public class PreArrivalBook {

	public String	title;
	public String	barcode;
	public String	arrivalDate;
	public String	keepEndDate;
	// 图书封面
	public String	imageURL;

	/**
	 * Rows of "value" are mapped to fields through the "key" map, as in BorrowedBook. For example,
	 * key {"c2":"barcode"} and row {"c2":"B1"} give barcode "B1". Returns null for a null object
	 * or a missing or empty array.
	 */
	public static ArrayList parsePreArrivals(JSONObject jsonObject)
			throws JSONException {
		if (jsonObject != null) {
			ArrayList pres = new ArrayList();
			JSONObject key = jsonObject.optJSONObject("key");
			JSONArray values = jsonObject.optJSONArray("value");
			if (values == null || values.length() == 0) {
				return null;
			} else if (values.length() > 0 && values != null) {
				for (int i = 0; i < values.length(); i++) {
					PreArrivalBook pre = new PreArrivalBook();
					JSONObject json = values.getJSONObject(i);
					Iterator keys = key.keys();
					while (keys.hasNext()) {
						String temp = (String) keys.next();
						String keyValue = key.optString(temp);
						// Mapped names that match no field are ignored. If two columns map to one
						// field, the one the key iterator yields last wins.
						if (keyValue.equals("title")) {
							pre.title = json.optString(temp);
						} else if (keyValue.equals("barcode")) {
							pre.barcode = json.optString(temp);
						} else if (keyValue.equals("arrivalDate")) {
							pre.arrivalDate = json.optString(temp);
						} else if (keyValue.equals("keepEndDate")) {
							pre.keepEndDate = json.optString(temp);
						} else if (keyValue.equals("imageURL")) {
							pre.imageURL = json.optString(temp);
						}
					}
					pres.add(pre);
				}
			}
			return pres;
		}
		return null;
	}
}
