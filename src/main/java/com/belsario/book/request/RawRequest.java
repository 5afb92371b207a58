/*
 * Sends an arbitrary web service call through one shared instance and hands the raw reply text to
 * a ResponseCallback. getInstance sets up and starts the call only when idle, and cancelRequest
 * drops the shared instance.
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.core.webservice.BaseSoapConnector;

import java.util.List;

public class RawRequest extends BaseSoapConnector {
	private static RawRequest		instance	= null;
	private ResponseCallback		listener	= null;
	private Context					context		= null;
	private String					url			= "";
	private String					namespace	= "";
	private String					methodName	= "";
	private List					params		= null;

	private boolean					idle		= true;
	private boolean					cancelled	= false;

	private RawRequest() {
		super();
	}

	public static RawRequest getInstance(Context context,
			ResponseCallback listener, String url, String namespace,
			String methodName, List params) {
		if (instance == null) {
			instance = new RawRequest();
		}
		// While busy, the call returns the running instance and its arguments are ignored.
		if (instance.idle) {
			instance.context = context;
			instance.listener = listener;
			instance.url = url;
			instance.namespace = namespace;
			instance.methodName = methodName;
			instance.params = params;
			instance.idle = false;
			instance.connect();
		}
		return instance;
	}

	private void connect() {
		asyncConnect(namespace, methodName, url, params);
	}

	@Override
	public void cancelRequest() {
		cancelled = true;
		idle = true;
		// The next getInstance then builds a new instance, while this one stays cancelled so a
		// late reply is dropped.
		instance = null;
		super.cancelRequest();
	}

	@Override
	public void taskexecute(String response, boolean isError) {
		if (!cancelled) {
			idle = true;
			if (response == null || isError) {
				// Errors reach the callback as an empty string, the same as an empty reply.
				response = "";
			}
			listener.response(response);
		}
	}

}
