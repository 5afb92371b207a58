/*
 * Calls the getCommonService SOAP operation at the given URL as soon as it is built and hands the
 * outcome to a ServiceCallback. taskexecute sends a failed or null result to onLoadError with a
 * message from NetErrorUtil, and parses anything else with ResponseParser for showCategories.
 */
package com.belsario.business.mh.homepage_m.task;

import com.belsario.business.mh.appcenter.callback.ServiceCallback;
import com.belsario.business.mh.appcenter.parser.ResponseParser;
import com.belsario.core.webservice.BaseSoapConnector;
import com.belsario.core.util.NetErrorUtil;

import java.util.ArrayList;

public class CommonServiceTask extends BaseSoapConnector
{
    private ServiceCallback callback;

    public CommonServiceTask(ServiceCallback callback, String url)
    {
        // Stored before asyncConnect, since taskexecute reads it.
        this.callback = callback;
        // Calls the service at url, with an empty extra parameter list.
        asyncConnect("http://service.login.newmobile.com/", "getCommonService", url, new ArrayList());
    }

	@Override
	public void taskexecute(String result, boolean failed) {
		if(failed || result == null)
        {
            callback.onLoadError(NetErrorUtil.getErrorMessage(result, failed));
        } else
        {
            callback.showCategories(ResponseParser.parse(result));
        }		
	}

	
}
