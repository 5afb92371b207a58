/*
 * Sends one book card request at a time through a shared instance and passes the XML reply, parsed
 * by BookXmlParser, to a BookInfoListener. getInstance starts a request only when idle and records
 * the caller's context and listener. taskexecute marks the instance idle again before calling
 * back.
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.book.xml.BookXmlParser;
import com.belsario.core.data.NameValueParam;
import com.belsario.core.data.SessionInfo;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.NetErrorUtil;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class BookInfoRequest extends BaseSoapConnector {
	private static BookInfoRequest	instance	= null;
	private BookInfoListener		listener	= null;
	private Context					context		= null;

	private boolean					idle		= true;

	public static BookInfoRequest getInstance(Context context,
			BookInfoListener listener) {
		if (instance == null) {
			instance = new BookInfoRequest();
		}
		// While a request is in flight, the call only returns the instance: the new context and
		// listener are not stored, so that caller gets no callback.
		if (instance.idle) {
			instance.context = context;
			instance.listener = listener;
			instance.idle = false;
			instance.requestBookInfo();
		}
		return instance;
	}

	private void requestBookInfo() {
		List params = new ArrayList();
		params.clear();
		params.add(new NameValueParam("username", SoapParamHelper.getInstance()
				.getUsername()));
		params.add(new NameValueParam("strKey", SessionInfo.getInstance()
				.getStrKey()));
		asyncConnect(
				"http://imp.service.book.sjzx.com",
				"jyxxb",
				AppPaths.getBaseUrl(context)
						+ "/zftal-mobile/webservice/sjzx/BookXMLService",
				params);
	}

	@Override
	public void taskexecute(String response, boolean isError) {
		LogUtil.log("OneCardBalanceConn", "response = " + response);
		// Reset before any callback so a listener can start the next request from inside it.
		idle = true;
		if (isError || response == null) {
			listener.bookInfoErr(NetErrorUtil.getErrorMessage(response, isError));
		} else {
			try {
				List data = BookXmlParser.parse(response);

				listener.bookInfoResponse(data);
			} catch (DocumentException e) {
				// On a parse failure the exception is reported and the listener told of it.
				NetErrorUtil.reportException(e, this);
				listener.bookInfoErr(NetErrorUtil.getErrorMessage(response, true));
			} catch (Exception e) {
				NetErrorUtil.reportException(e, this);
			}
		}
	}

}
