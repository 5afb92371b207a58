/*
 * Fetches classroom categories from the IClassroomCategory SOAP operation with the app token,
 * using one shared instance. start only sends when idle and otherwise returns the busy instance
 * unchanged. The reply is parsed into a CategoryResponse. A null result, a timeout, a null parse
 * or an empty item list is reported as error code 0 with a string resource, while a list with at
 * least one item goes to showCategories.
 */
package com.belsario.classroom.task;

import android.content.Context;
import android.util.Log;

import com.belsario.classroom.R;
import com.belsario.classroom.parser.CategoryResponse;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.AppPaths;

import java.util.ArrayList;
import java.util.List;

public class ClassroomCategoryTask extends BaseSoapConnector {
	private static ClassroomCategoryTask instance = null;
	private CategoryCallback callback = null;
	private Context context = null;
	// true while no request is running, so a new one may be started
	private boolean idle = true;
	
	// set once the request is cancelled; later results are ignored
	private boolean cancelled = false;
	
	private String token = null;
	
	private ClassroomCategoryTask() {
		
	}
	
	public static ClassroomCategoryTask start(Context context, CategoryCallback callback, String token) {
		if (instance == null) {
			instance = new ClassroomCategoryTask();
		}
		
		// Arguments passed while a request is pending are dropped, not queued.
		if (instance.idle) {
			instance.token = token;
			instance.context = context;
			instance.callback = callback;
			instance.idle = false;
			
			instance.requestCategories();
		}
		
		return instance;
	}
	
	private void requestCategories()
	{
		List<NameValueParam> paramList = new ArrayList<NameValueParam>();
		
		paramList.add(new NameValueParam("apptoken", token));
		
		String requestNamespace = "http://service.jw.com/";
		String methodName = "IClassroomCategory";
		String requestUrl = AppPaths.getBaseUrl(context) + "/zftal-mobile/webservice/jw/EducationalPortXMLService";
		this.asyncConnect(requestNamespace, methodName, requestUrl, paramList,context);
	}
	
	private void reportError(String errorInfo){
		callback.showError(0, errorInfo);
	}
	
	@Override
	public void cancelRequest(){
		cancelled = true;
		this.idle = true;
		// Assigning null to the static field lets the next start create a new instance, while this
		// one keeps cancelled set.
		this.instance = null;
		
		super.cancelRequest();
	}

	@Override
	public void taskexecute(String result, boolean timeoutFlag) {
		if (cancelled) {
			return ;
		}
		
		// Marked idle before any outcome is handled, so a failed reply does not block later
		// requests.
		idle = true;
		
		Log.e("== dev ==", "== type = " + result + " ==");
		
		if (result == null || timeoutFlag) {
			reportError(context.getString(R.string.str_tv_get_data_err_text));
			return ;
		}
		
		CategoryResponse response = CategoryResponse.parse(result);
		if (response == null || response.getItems() == null || response.getItems().size()<=0) {
			reportError(context.getString(R.string.str_tv_no_data_text));
			return ;
		}
		
		callback.showCategories(response.getItems());
	}	
}
