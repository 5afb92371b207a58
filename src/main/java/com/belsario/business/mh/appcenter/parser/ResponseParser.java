package com.belsario.business.mh.appcenter.parser;

import com.belsario.business.mh.appcenter.data.AppCategory;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Reads the portal's service list: a JSON array of categories, each with its "items" (id, name,
 * type, iconUrl, url, procode, otherFlag, packageName, downloadUrl).
 */
public class ResponseParser {

	/** The categories, or null when the text is not such a list. */
	public static ArrayList parse(String json) {
		try {
			return new Gson().fromJson(json, new TypeToken<ArrayList<AppCategory>>() {
			}.getType());
		} catch (JsonParseException e) {
			return null;
		}
	}
}
