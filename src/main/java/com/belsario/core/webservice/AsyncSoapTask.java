/*
 * Runs one SOAP request of a BaseSoapConnector off the main thread and delivers the reply on the
 * main thread. The request settings and the outcome live in the connector's fields. asyncConnect
 * fills them before execute, a request method writes mStrResult and mBTimeOut, and handleResult
 * reads those rather than the task's return value. A reply marking an expired token raises a
 * relogin dialog instead of reaching taskexecute.
 */
package com.belsario.core.webservice;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.belsario.core.view.DialogBuilder;

class AsyncSoapTask extends AsyncTask<String, Void, Boolean> {
    final BaseSoapConnector connector;
    private final String titleText  = "安全信息";
    private final String messageText  = "您的账号在另外的设备登录，请注意您的账号安全";
    private final String reloginText = "重新登录";
    private final String exitText = "退出";
    /**
     * Set false after the dialog is shown, so this task shows it at most once; each asyncConnect
     * builds a new task, so the flag starts true again for the next request.
     */
    Boolean showDialog = true;


    AsyncSoapTask(BaseSoapConnector connector) {
        this.connector = connector;

    }

    /**
     * Always returns null. The JZ flag takes priority; otherwise a null or empty SoapAction
     * chooses the call built from namespace and method with mListParams, else the SoapAction call
     * with mListParamsForNet.
     */
    protected Boolean requestInBackground(String... params) {
        // Cleared first so that a timeout from an earlier request on this connector is not
        // reported again.
        connector.mBTimeOut = false;
        // 进行网络连接
        if (connector.isJZLogin){
            Log.e("webserviceUtil", "mStrSoapAction == null || mStrSoapAction.equals(),isJZLogin=true");
            connector.excuteJZConnect(connector.mStrNameSpace,
                    connector.mStrMethodName, connector.mStrServiceUrl,
                    connector.mListParams);
        }else {
            if (connector.mStrSoapAction == null
                    || connector.mStrSoapAction.equals("")) {
                Log.e("webserviceUtil", "mStrSoapAction == null || mStrSoapAction.equals()");
                connector.excuteConnect(connector.mStrNameSpace,
                        connector.mStrMethodName, connector.mStrServiceUrl,
                        connector.mListParams);
            } else {
                Log.e("webserviceUtil", "excuteConnect(mStrNameSpace, mStrMethodName, mStrServiceUrl,mStrSoapAction, mListParamsForNet)");
                connector.excuteConnect(connector.mStrNameSpace,
                        connector.mStrMethodName, connector.mStrServiceUrl,
                        connector.mStrSoapAction, connector.mListParamsForNet);
            }
        }

        return null;
    }

    protected void handleResult(Boolean result) {

        super.onPostExecute(result);
        // Exceptions from taskexecute or from building the dialog are caught and printed here.
        try{
            if (!TextUtils.isEmpty(connector.mStrResult)) {
                // A reply that starts with "app_token" and ends with "error" is treated as an
                // expired token. taskexecute is not called for it: the request ends as cancelled,
                // so a shared task takes its next start.
                if(connector.mStrResult.startsWith("app_token") && connector.mStrResult.endsWith("error")){
                    connector.cancelRequest();

                    // This branch reads mContext, which only the asyncConnect overload taking a
                    // Context assigns.
                    System.out.println(connector.mContext.toString());
                    if(showDialog){
                        new DialogBuilder(connector.mContext).build()
                                .setTitle(titleText)
                                .setMessage(messageText)
                                .setNegativeButton(exitText, new ExitClickListener(this))
                                .setPositiveButton(reloginText,new TokenErrorClickListener(this))
                                .setCancelable(false).show();
                        showDialog = false;
                    }

                    System.out.println("*!*:"+connector.mContext.toString()+"您的安全令牌已过期，请重新登录");
                    connector.mStrResult = null;
                    System.gc();
                }else{
                    connector.taskexecute(connector.mStrResult, connector.mBTimeOut);
                    connector.mStrResult = null;
                    System.gc();
                }

            }else{
                // A null or empty reply still reaches taskexecute: a network failure arrives as
                // null with bTimeOut true, and an absent response arrives as null with false.
                connector.taskexecute(connector.mStrResult, connector.mBTimeOut);
                connector.mStrResult = null;
                System.gc();
            }}catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected Boolean doInBackground(String... params) {
        return requestInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

}
