/*
 * Queries free classrooms for one date, week day, start section, campus and classroom category
 * through the getTeachingSiteIdle SOAP operation. It keeps one shared instance: start copies the
 * filters and sends only when idle, and cancelRequest discards the instance so a late reply is
 * ignored. requestIdleClassrooms encrypts each parameter it adds with the app token as key. It
 * also adds a strKey signature built by SoapParamHelper from the same values and sends the token
 * itself in plain form.
 */
package com.belsario.classroom.task;

import android.content.Context;

import com.belsario.classroom.R;
import com.belsario.classroom.parser.IdleClassroomResponse;
import com.belsario.core.data.AppSession;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.CipherUtil;

import java.util.ArrayList;
import java.util.List;

public class IdleClassroomTask extends BaseSoapConnector {

	private static IdleClassroomTask instance = null;
	private IdleClassroomCallback callback = null;
	private Context context = null;
	
	/**
	 * All filters default to empty strings until the first start call sets them.
	 */
	private String startSection = "";
	private String campusCode = "";
	private String campusName = "";
	private String categoryCode = "";
	private String categoryName = "";
	private String weekDay = "";
	
	private String year = "";
	private String month = "";
	private String day = "";
	
	// true while no request is running, so a new one may be started
	private boolean idle = true;
	
	// set once the request is cancelled; later results are ignored
	private boolean cancelled = false;
	
	private String token = null;
	
	private IdleClassroomTask() {
		
	}
	
	public static IdleClassroomTask start(Context context,
			IdleClassroomCallback callback,
			String startSection,
			String campusCode,
			String campusName,
			String categoryCode,
			String categoryName,
			String weekDay,
			String year,
			String month,
			String day,
			String token) {
		if (instance == null) {
			instance = new IdleClassroomTask();
		}
		
		if (instance.idle) {
			instance.token = token;
			instance.context = context;
			instance.callback = callback;
			
			instance.startSection = startSection;
			instance.campusCode = campusCode;
			instance.campusName = campusName;
			instance.categoryCode = categoryCode;
			instance.categoryName = categoryName;
			instance.weekDay = weekDay;
			
			instance.year = year;
			instance.month = month;
			instance.day = day;
			
			// Set only after every field is copied, just before the request reads them.
			instance.idle = false;
			
			instance.requestIdleClassrooms();
		}
		
		return instance;
	}
	
	private void requestIdleClassrooms()
	{
		AppSession.getInstance().reset();
		String xn = SoapParamHelper.getInstance(context).getXn();
		String xq = SoapParamHelper.getInstance(context).getXq();
		String role = SoapParamHelper.getInstance(context).getRole();
		
		List<NameValueParam> paramList = new ArrayList<NameValueParam>();
		
		// This date keeps month and day as given, without padding; it is used for both kssj and
		// jssj and in the signature.
		String date = year + "-" + month + "-" + day;
		
		try{		
			paramList.add(new NameValueParam("xn", CipherUtil.encrypt(xn, token)));
			paramList.add(new NameValueParam("xq", CipherUtil.encrypt(xq, token)));
			paramList.add(new NameValueParam("role", CipherUtil.encrypt(role, token)));
			paramList.add(new NameValueParam("kssj", CipherUtil.encrypt(date, token)));
			paramList.add(new NameValueParam("jssj", CipherUtil.encrypt(date, token)));
			paramList.add(new NameValueParam("xqj", CipherUtil.encrypt(weekDay, token)));
			paramList.add(new NameValueParam("ksjc", CipherUtil.encrypt(startSection, token)));
			// Parameters without a value here are still sent, each as an encrypted empty string.
			paramList.add(new NameValueParam("skcd", CipherUtil.encrypt("", token)));
			paramList.add(new NameValueParam("dsz", CipherUtil.encrypt("", token)));
			paramList.add(new NameValueParam("xqdm", CipherUtil.encrypt(campusCode, token)));
			paramList.add(new NameValueParam("xqmc", CipherUtil.encrypt(campusName, token)));
			paramList.add(new NameValueParam("jslbdm", CipherUtil.encrypt(categoryCode, token)));
			paramList.add(new NameValueParam("jslb", CipherUtil.encrypt(categoryName, token)));
			paramList.add(new NameValueParam("lh", CipherUtil.encrypt("", token)));
			paramList.add(new NameValueParam("min_zws", CipherUtil.encrypt("", token)));
			paramList.add(new NameValueParam("max_zws", CipherUtil.encrypt("", token)));
			paramList.add(new NameValueParam("ch", CipherUtil.encrypt("", token)));
			paramList.add(new NameValueParam("count", CipherUtil.encrypt("0", token)));
			
			// A month or day that is not a number throws here. The catch below then skips
			// sendtime, strKey and apptoken, and the request is still sent with the parameters
			// added so far.
			int monthInt = Integer.valueOf(month).intValue();
			int dayInt = Integer.valueOf(day).intValue();
			
			String monthstr = "";
			// Zero-pads to two digits: month "3" gives "03", while "12" stays "12".
			if (monthInt < 10) {
				monthstr = "0" + String.valueOf(monthInt);
			}else {
				monthstr = "" + String.valueOf(monthInt);
			}
			
			String daystr = "";
			if (dayInt < 10) {
				daystr = "0" + String.valueOf(dayInt);
			}else {
				daystr = "" + String.valueOf(dayInt);
			}
			
			// Only sendtime uses the padded form: month "3" and day "7" give "-03-07" here but
			// "-3-7" in date.
			String sendtime = year + "-" + monthstr + "-" + daystr;
			paramList.add(new NameValueParam("sendtime", CipherUtil.encrypt(sendtime, token)));
			// Fourteen fields joined by "&" in a fixed order, empty where a value is not used;
			// campus and category names are left out of the signature.
			String sign = xn + "&" + xq + "&" + date + "&" + date + "&" + weekDay + "&" + startSection + "&" + "" + "&" + "" +
					"&" + campusCode + "&" + categoryCode + "&" + "" + "&" + "" + "&" + "" + "&" + "";
			String strKey = SoapParamHelper.getInstance(context).sign(sign);
			paramList.add(new NameValueParam("strKey", CipherUtil.encrypt(strKey, token)));
			paramList.add(new NameValueParam("apptoken", token));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		String requestNamespace = "http://imp.service.jsInfromation.sjzx.com/";
		String methodName = "getTeachingSiteIdle";
		String requestUrl = AppPaths.getBaseUrl(context) + "/zftal-mobile/webservice/sjzx/FreeClassroomXMLService";
		this.asyncConnect(requestNamespace, methodName, requestUrl, paramList,context);
	}
	
	@Override
	public void cancelRequest(){
		cancelled = true;
		this.idle = true;
		this.instance = null;
		
		super.cancelRequest();
	}

	@Override
	public void taskexecute(String result, boolean timeoutFlag) {
		// A reply that arrives after cancelRequest is dropped without touching the callback.
		if (cancelled) {
			return;
		}
			
		idle = true;
		
		// Neither result nor timeoutFlag is checked here. Only a null parse counts as failure,
		// reported with error code 1 instead of 0.
		IdleClassroomResponse response = IdleClassroomResponse.parse(result);
		if (response == null) {
			callback.showError(1, context.getString(R.string.str_tv_get_data_err_text));
			return ;
		}
		
		// The items go on as parsed, with no check for an empty list.
		callback.showIdleClassrooms(response.getItems());
	}

}
