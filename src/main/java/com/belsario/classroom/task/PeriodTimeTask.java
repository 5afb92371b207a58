/*
 * Fetches class period times from the IClassPeriodTime SOAP operation through one shared instance,
 * which start reuses and sends from only when idle. The request carries the xn and xq values from
 * SoapParamHelper, a zero count and a strKey signature, each encrypted with the app token, plus
 * the token in plain form. A failed or empty reply is never reported as an error. Every reply that
 * is not cancelled ends in showPeriods, with either the parsed list or a default one.
 */
package com.belsario.classroom.task;

import android.content.Context;
import android.util.Log;

import com.belsario.classroom.model.PeriodItem;
import com.belsario.classroom.parser.PeriodTimeResponse;
import com.belsario.core.data.AppSession;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.CipherUtil;

import java.util.ArrayList;
import java.util.List;

public class PeriodTimeTask extends BaseSoapConnector {
	private static PeriodTimeTask instance = null;
	private PeriodTimeCallback callback = null;
	private Context context = null;
	// true while no request is running, so a new one may be started
	private boolean idle = true;
	
	// set once the request is cancelled; later results are ignored
	private boolean cancelled = false;
	
	private String token = null;
	
	private PeriodTimeTask() {
		
	}
	
	public static PeriodTimeTask start(Context context, PeriodTimeCallback callback, String token) {
		if (instance == null) {
			instance = new PeriodTimeTask();
		}
		
		if (instance.idle) {
			instance.token = token;
			instance.context = context;
			instance.callback = callback;
			instance.idle = false;
			
			instance.requestPeriodTimes();
		}
		
		return instance;
	}
	
	private void requestPeriodTimes()
	{
		List<NameValueParam> paramList = new ArrayList<NameValueParam>();
		
		AppSession.getInstance().reset();
		SoapParamHelper.getInstance(context).clear();
		
		String xn = SoapParamHelper.getInstance(context).getXn();
		String xq = SoapParamHelper.getInstance(context).getXq();
		
		try{			
			paramList.add(new NameValueParam("xn", CipherUtil.encrypt(xn, token)));
			paramList.add(new NameValueParam("xq", CipherUtil.encrypt(xq, token)));
			paramList.add(new NameValueParam("count", CipherUtil.encrypt(String.valueOf(0), token)));
			// The signature covers only xn and xq: xn "A" and xq "B" sign "A&B".
			String sign = xn + "&" + xq;
			String strKey = SoapParamHelper.getInstance(context).sign(sign);
			paramList.add(new NameValueParam("strKey", CipherUtil.encrypt(strKey, token)));
			paramList.add(new NameValueParam("apptoken", token));
		}catch(Exception e){
			// If encryption throws, the parameters added so far are still sent.
			e.printStackTrace();
		}
		
		String requestNamespace = "http://service.jw.com/";
		String methodName = "IClassPeriodTime";
		String requestUrl = AppPaths.getBaseUrl(context) + "/zftal-mobile/webservice/jw/EducationalPortXMLService";
		this.asyncConnect(requestNamespace, methodName, requestUrl, paramList,context);
	}
	
	/**
	 * Fallback of three periods that set only the name field: morning, afternoon and evening.
	 */
	private void showDefaultPeriods(){
		ArrayList<PeriodItem> periods = new ArrayList<PeriodItem>();
		periods.clear();
		
		PeriodItem item = new PeriodItem();
		item.name = "上午";
		periods.add(item);
		
		item = new PeriodItem();
		item.name = "下午";
		periods.add(item);
		
		item = new PeriodItem();
		item.name = "晚上";
		periods.add(item);
		
		callback.showPeriods(periods);
	}
	
	@Override
	public void cancelRequest(){
		cancelled = true;
		this.idle = true;
		// Clearing the shared instance lets the next start create a new one instead of reusing
		// this cancelled one.
		this.instance = null;
		
		super.cancelRequest();
	}

	@Override
	public void taskexecute(String result, boolean timeoutFlag) {
		if (cancelled) {
			return;
		}
			
		// Idle is restored before the reply is examined, so every outcome frees the task for the
		// next start.
		idle = true;
		
		Log.e("== dev ==", "== periodtime = " + result + " ==");
		
		// A missing reply or a timeout shows the defaults instead of an error.
		if (result == null || timeoutFlag) {
			showDefaultPeriods();
			return;
		}
		
		PeriodTimeResponse response = PeriodTimeResponse.parse(result);
		// An unparseable reply or an empty list also falls back to the defaults.
		if (response == null || response.getItems() == null || response.getItems().size()<=0) {
			showDefaultPeriods();
			return ;
		}
		
		callback.showPeriods(response.getItems());
	}
}
