/*
 * Builds the type, page and size parameters and fires the call at once. The reply's items array
 * becomes NewsItem objects, which go to the callback with the page count, and a failure reaches
 * the callback as a message instead.
 */
package com.belsario.business.mh.newhomepage.request;

import com.belsario.business.mh.newhomepage.model.NewsItem;
import com.belsario.business.mh.newhomepage.request.callback.NewsListCallback;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.webservice.BaseSoapConnector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SOAP call to getNewsList: one page (from 1) of the news of one type. The request starts from
 * the constructor; the portal answers {"totalPages": n, "items": [...]}.
 */
public class NewsListRequest extends BaseSoapConnector {
	private NewsListCallback callback;

	public NewsListRequest(String type, String page, NewsListCallback callback, String size,
			String url) {
		// Assigned before asyncConnect starts, so the callback is set whenever the reply arrives.
		this.callback = callback;
		List params = new ArrayList();
		params.add(new NameValueParam("type", type));
		params.add(new NameValueParam("page", page));
		params.add(new NameValueParam("size", size));
		asyncConnect("http://service.login.newmobile.com/", "getNewsList", url, params);
	}

	@Override
	public void taskexecute(String result, boolean failed) throws JSONException {
		// A null result is handled like a failure even when the flag is false.
		if (failed || result == null) {
			callback.onNewsError(NetErrorUtil.getErrorMessage(result, failed));
		} else {
			JSONObject reply = new JSONObject(result);
			ArrayList items = new Gson().fromJson(reply.getJSONArray("items").toString(),
					new TypeToken<ArrayList<NewsItem>>() {
					}.getType());
			// getInt throws JSONException when totalPages is missing, and the callback is then
			// never called.
			callback.onNewsLoaded(items, reply.getInt("totalPages"));
		}
	}
}
