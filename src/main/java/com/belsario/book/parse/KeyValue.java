/*
 * Holds one display name and its value. parseKeyValues builds a list of them from a reply whose
 * "key" object maps column names to display names and whose "value" object holds one row. For
 * example, key {"c1":"Name"} and value {"c1":"X"} yield one KeyValue with key "Name" and value
 * "X".
 */
package com.belsario.book.parse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 借阅信息key实体类
 * 
 */
public class KeyValue {
	private String				value;
	private String				key;

	public KeyValue(String value, String key) {
		this.value = value;
		this.key = key;
	}

	public static ArrayList parseKeyValues(JSONObject jsonObject) {
		if (jsonObject != null) {
			ArrayList keyvalues = new ArrayList();
			JSONObject key = jsonObject.optJSONObject("key");
			JSONObject value = jsonObject.optJSONObject("value");
			KeyValue kv;
			Iterator keys = key.keys();
			while (keys.hasNext()) {
				String keyTemp = (String) keys.next();
				String keyValue = key.optString(keyTemp);
				String valueTemp = value.optString(keyTemp);
				kv = new KeyValue(valueTemp, keyValue);
				keyvalues.add(kv);
			}
			return keyvalues;
		}
		return null;
	}

	public String getValue() {
		return value;
	}

	public String getKey() {
		return key;
	}
}
