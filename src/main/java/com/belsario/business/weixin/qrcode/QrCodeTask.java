/*
 * Asks the login SOAP service for the getQRcode list, sending the app token as the only parameter,
 * and the constructor itself starts the asynchronous call. When the reply arrives, taskexecute
 * parses it into WeixinItem objects and hands them to the callback, or reports an error message
 * instead.
 */
package com.belsario.business.weixin.qrcode;

import android.content.Context;

import com.belsario.business.weixin.model.WeixinItem;
import com.belsario.business.weixin.parser.WeixinListParser;
import com.belsario.business.weixin.qrcode.callback.QrCodeCallback;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.NetErrorUtil;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class QrCodeTask extends BaseSoapConnector {
	private QrCodeCallback callback;
	private final String operation = "getQRcode";

	public QrCodeTask(Context context, QrCodeCallback callback, String url,
			String appToken) {
		super();
		this.callback = callback;
		String requestNamespace = "http://service.login.newmobile.com/";
		List<NameValueParam> paramList = new ArrayList<NameValueParam>();
		try {
			paramList.add(new NameValueParam("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.asyncConnect(requestNamespace, operation, url, paramList, context);
	}

	@Override
	public void taskexecute(String result, boolean timeoutFlag)
			throws DocumentException {
		ArrayList<WeixinItem> items = null;
		if (result != null && !timeoutFlag) {
			items = WeixinListParser.parse(result);
			if (items != null) {
				callback.showList(items);
			} else {
				// When parsing yields null, the raw response text itself becomes the error
				// message.
				callback.showError(result);
			}
		} else {
			// A null result or a timeout is turned into a message by NetErrorUtil.
			callback.showError(NetErrorUtil.handleResult(result, timeoutFlag));
		}
	}

}
