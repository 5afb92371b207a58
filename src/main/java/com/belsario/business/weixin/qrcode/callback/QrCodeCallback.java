/*
 * Receives the outcome of the QR-code list request: parsed items or an error message.
 */
package com.belsario.business.weixin.qrcode.callback;

import java.util.ArrayList;

public interface QrCodeCallback {
	void showList(ArrayList weixinItems);

	void showError(String message);
}
