package com.belsario.book.parse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欠费信息解析类
 * 
 */
public class DebtParser {

	/**
	 * Each debt becomes a list of KeyValue pairs, one per "key" entry: the display name from "key"
	 * and the row's value for that column, or an empty string when the row lacks it. Returns null
	 * for a null object or a missing or empty array.
	 */
	public static ArrayList parseDebts(JSONObject jsonObject)
			throws JSONException {
		if (jsonObject != null) {
			ArrayList debts = new ArrayList();
			JSONObject key = jsonObject.optJSONObject("key");
			JSONArray values = jsonObject.optJSONArray("value");
			if (values == null || values.length() == 0) {
				return null;
			} else if (values.length() > 0 && values != null) {
				for (int i = 0; i < values.length(); i++) {
					JSONObject json = values.getJSONObject(i);// 该条欠费详情
					KeyValue kv;// 一项详细内容
					Iterator keys = key.keys();
					ArrayList temp = new ArrayList();
					while (keys.hasNext()) {
						String keyTemp = (String) keys.next();
						String keyValue = key.optString(keyTemp);// 内容名称
						String valueTemp = json.optString(keyTemp);// 内容
						kv = new KeyValue(valueTemp, keyValue);
						temp.add(kv);
					}
					debts.add(temp);
				}
			}
			return debts;
		}
		return null;
	}
}
