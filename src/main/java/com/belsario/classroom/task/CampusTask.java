/*
 * Fetches the campus list from the ICampus SOAP operation, sending only the app token, through one
 * shared instance. start sends a request only when that instance is idle. A call made while a
 * request is pending returns the running instance, and its new context, callback and token are
 * ignored. On the reply, a network failure or empty or unparseable data goes to the callback as
 * error code 0 with a string resource; otherwise the campus items are shown.
 */
package com.belsario.classroom.task;

import android.content.Context;
import android.util.Log;

import com.belsario.classroom.R;
import com.belsario.classroom.parser.CampusResponse;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.AppPaths;

import java.util.ArrayList;
import java.util.List;

public class CampusTask extends BaseSoapConnector {
	private static CampusTask instance = null;
	private CampusCallback callback = null;
	private Context context = null;
	// true while no request is running, so a new one may be started
	private boolean idle = true;
	
	// set once the request is cancelled; later results are ignored
	private boolean cancelled = false;
	
	private String token = null;
	
	private CampusTask() {
		
	}
	
	public static CampusTask start(Context context, CampusCallback callback, String token) {
		if (instance == null) {
			instance = new CampusTask();
		}
		
		if (instance.idle) {
			instance.token = token;
			instance.context = context;
			instance.callback = callback;
			instance.idle = false;
			
			instance.requestCampus();
		}
		
		return instance;
	}
	
	private void requestCampus()
	{
		List<NameValueParam> paramList = new ArrayList<NameValueParam>();
		
		paramList.add(new NameValueParam("apptoken", token));
		
		String requestNamespace = "http://service.jw.com/";
		String methodName = "ICampus";
		String requestUrl = AppPaths.getBaseUrl(context) + "/zftal-mobile/webservice/jw/EducationalPortXMLService";
		this.asyncConnect(requestNamespace, methodName, requestUrl, paramList,context);
	}
	
	private void reportError(String errorInfo)
	{
		callback.showError(0, errorInfo);
	}
	
	@Override
	public void cancelRequest(){
		cancelled = true;
		this.idle = true;
		// Dropping the shared instance makes the next start build a fresh one, since this one
		// stays cancelled and would ignore every later reply.
		this.instance = null;
		
		super.cancelRequest();
	}

	@Override
	public void taskexecute(String result, boolean timeoutFlag) {
		if (cancelled) {
			return;
		}
		
		// Reset before the checks so that error outcomes also allow the next start.
		idle = true;
		
		Log.e("== dev ==", "== position = " + result + " ==");
		
		if (result == null || timeoutFlag) {
			reportError(context.getString(R.string.str_tv_get_data_err_text));
			return;
		}
		
		CampusResponse response = CampusResponse.parse(result);
		if (response == null || response.getItems() == null || response.getItems().size()<=0) {
			reportError(context.getString(R.string.str_tv_no_data_text));
			return ;
		}
		
		callback.showCampuses(response.getItems());
	}	
}
