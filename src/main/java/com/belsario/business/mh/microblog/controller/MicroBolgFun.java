package com.belsario.business.mh.microblog.controller;

import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.microblog.model.MicroBolgSummary;
import com.belsario.business.mh.microblog.model.TimelinePost;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.NetErrorUtil;
import com.belsario.core.util.UserUtil;
import com.belsario.core.webservice.BaseSoapConnector;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The base of the microblog screens: it requests the school's accounts and one account's
 * timeline, and hands the parsed lists to the callbacks the screens override. A failure shows
 * its message.
 */
public abstract class MicroBolgFun extends AppBaseActivity {
	private static final String NAMESPACE = "http://service.login.newmobile.com/";
	/** Posts on one page of a timeline. */
	private static final int TIMELINE_SIZE = 5;

	/** Requests one page (from 1) of the school's accounts, as MicroBolgSummary items. */
	protected void getAllMicroBolgIdOfSchool(int page, int size) {
		new MicroBolgRequest(MicroBolgSummary[].class) {
			@Override
			void deliver(ArrayList datas) {
				getMicroBolgIdSucessCallback(datas);
			}
		}.send("getAllMicroBolgIdOfSchool", "page", String.valueOf(page), "size",
				String.valueOf(size));
	}

	/** Requests one page (from 1) of an account's posts, newest first, as TimelinePost items. */
	protected void getBolgUserTimeLine(String userId, int page) {
		new MicroBolgRequest(TimelinePost[].class) {
			@Override
			void deliver(ArrayList datas) {
				getTimeLineSucessCallback(datas);
			}
		}.send("getBolgUserTimeLine", "userId", userId, "page", String.valueOf(page), "size",
				String.valueOf(TIMELINE_SIZE));
	}

	protected void getMicroBolgIdSucessCallback(ArrayList datas) {
	}

	protected void getTimeLineSucessCallback(ArrayList datas) {
	}

	/**
	 * One request whose reply is a JSON array of the given item type.
	 */
	private abstract class MicroBolgRequest extends BaseSoapConnector {
		private final Class<? extends Object[]> type;

		MicroBolgRequest(Class<? extends Object[]> type) {
			this.type = type;
		}

		void send(String method, String... namesAndValues) {
			List params = new ArrayList();
			for (int i = 0; i < namesAndValues.length; i += 2) {
				params.add(new NameValueParam(namesAndValues[i], namesAndValues[i + 1]));
			}
			params.add(new NameValueParam("apptoken", UserUtil.getAppToken(getApplicationContext())));
			asyncConnect(NAMESPACE, method, AppPaths.getBaseUrl(MicroBolgFun.this)
					+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", params,
					MicroBolgFun.this);
		}

		abstract void deliver(ArrayList datas);

		@Override
		public void taskexecute(String result, boolean timeOut) {
			if (timeOut || result == null) {
				showError(NetErrorUtil.getErrorMessage(result, timeOut));
				return;
			}
			Object[] items;
			try {
				items = new Gson().fromJson(result, type);
			} catch (JsonParseException e) {
				// Not a list: the reply is the portal's message.
				showError(result);
				return;
			}
			if (items == null) {
				showError(NetErrorUtil.getErrorMessage(null, false));
			} else {
				deliver(new ArrayList(Arrays.asList(items)));
			}
		}
	}

	private void showError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
