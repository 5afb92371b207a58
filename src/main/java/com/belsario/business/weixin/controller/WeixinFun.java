/*
 * Base activity for the QR-code list. loadQrCode builds a QrCodeTask, which sends its request as
 * soon as it is constructed. Results come back through showList, which forwards to the overridable
 * updateList, or through showError, which shows a short toast.
 */
package com.belsario.business.weixin.controller;

import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.business.weixin.qrcode.QrCodeTask;
import com.belsario.business.weixin.qrcode.callback.QrCodeCallback;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.UserUtil;

import java.util.ArrayList;

public abstract class WeixinFun extends AppBaseActivity implements
		QrCodeCallback {

	public void loadQrCode() {
		new QrCodeTask(this, this, AppPaths.getBaseUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				UserUtil.getAppToken(getApplicationContext()));
	}

	@Override
	public void showError(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Does nothing here; ListWeixin overrides it to refill its list.
	 */
	protected void updateList(ArrayList weixinItems) {

	}

	@Override
	public void showList(ArrayList weixinItems) {
		updateList(weixinItems);
	}

}
