/*
 * Builds and sends SOAP 1.1 calls with ksoap2 and passes each reply to a subclass's taskexecute. A
 * request's namespace, method name, URL, parameters and optional SoapAction are stored in fields.
 * The instance syncConnect methods then send it on the calling thread, or an AsyncSoapTask reads
 * the same fields, picks an excuteConnect variant and later calls taskexecute. Every variant
 * leaves its outcome in mStrResult and mBTimeOut, which each request overwrites, so an instance
 * carries one request at a time. The static syncConnect returns its reply directly and touches no
 * instance state.
 */
package com.belsario.core.webservice;

import android.content.Context;
import android.util.Log;

import com.belsario.core.common.ParamHelper;
import com.belsario.core.common.RequestParam;
import com.belsario.core.common.WebServiceBase;
import com.belsario.core.util.SignUtil;

import java.io.IOException;
import java.util.List;

import org.dom4j.DocumentException;
import org.json.JSONException;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 基础请求封装类
 * <p>
 * 根据传递的参数拼接WebService请求 ,返回请求结果
 */
public abstract class BaseSoapConnector extends WebServiceBase {

    String mStrNameSpace;// 命名空间
    /**
     * Parameters for every path except the SoapAction one, which reads mListParamsForNet.
     */
    List mListParams;// 请求参数
    String mStrServiceUrl;// 接口地址
    /**
     * Holds the reply text. It is null after an IOException or an absent response, and holds the
     * exception text after an XmlPullParserException.
     */
    String mStrResult = "";// 请求结果
    /**
     * This is set to true on any IOException or XmlPullParserException, and back to false when
     * the next request on the same instance starts.
     */
    boolean mBTimeOut = false;// 是否超时
    List mListParamsForNet;
    String mStrSoapAction;
    String mStrMethodName;
    /**
     * Only the asyncConnect overload with a boolean flag writes this, so once true it stays true
     * and sends later async requests on this instance down the JZ path.
     */
    boolean isJZLogin = false;
    /**
     * Holds the most recently started task; each asyncConnect replaces it, so cancelRequest
     * reaches only the latest one.
     */
    private AsyncSoapTask mConnectAsyncTask =null;


    // ksoap envelope
    private SoapSerializationEnvelope envelope = null;
    /**
     * Read by the expired-token dialog and its relogin button; only the Context overload of
     * asyncConnect sets it.
     */
    Context mContext ;
    /**
     * 方法名可带","分隔的类型后缀，按类型替换账号参数和sign参数后发起请求
     */
    private void excuteConnect(Context context,ParamHelper paramHelper, String strNameSpace,
                               String strMethodName, String strServiceUrl, List listParams) {
        // Example: "getUser,007" gives method "getUser" and type "007", and parts after the second
        // are ignored. Without a comma the array has one element, auth and str64 stay empty, and
        // every parameter keeps its own value.
        String[] arrMethodName=strMethodName.split(",");
        String auth="";
        String str64="";
        if (arrMethodName!=null&&arrMethodName.length>1){
            strMethodName=arrMethodName[0];
            String strType = arrMethodName[1];
            auth=paramHelper.getAuthValue(context,strType);
            // Type "007" signs auth with paramHelper.getSign and "011" with SignUtil.sign; any
            // other type fills auth but leaves str64 empty, so the sign parameter keeps its own
            // value.
            if (strType.equals("007")){
                str64=paramHelper.getSign(auth);
            }else if (strType.equals("011")){
                str64 = SignUtil.sign(auth);
            }
        }
        // 拼接goal
        String strReq = new StringBuilder().append(strNameSpace)
                .append(strMethodName).toString();

        SoapObject request = new SoapObject(strNameSpace, strMethodName);



        // 参数传递
        if (listParams != null) {
            for (int i = 0; i < listParams.size(); i++) {

                String strParamName = ((RequestParam) listParams
                        .get(i)).getName().toLowerCase();
                // Names are compared in lower case, so "UserName" or "SID" match too, while the
                // property keeps the list's spelling. A replacement of "" or the text "null" is
                // skipped and the list's value is sent.
                if(("yhm".equals(strParamName)||"username".equals(strParamName)||"sid".equals(strParamName))&&!"".equals(auth)&&!"null".equals(auth) ){
                    request.addProperty(
                            ((RequestParam) listParams.get(i)).getName(),auth);
                }else if("sign".equals(strParamName)&&!"".equals(str64)&&!"null".equals(str64)){
                    request.addProperty(
                            ((RequestParam) listParams.get(i)).getName(),str64);

                }else{
                request.addProperty(((RequestParam) listParams.get(i)).getName(),
                        ((RequestParam) listParams.get(i)).getValue());
             }
            }

        }
        // 110 is ksoap2's SOAP 1.1 version constant; dotNet false keeps ksoap2's default encoding
        // rather than its .NET-compatible one.
        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);

        // 设置boolean参数
        soapEnvelope.dotNet = false;
        soapEnvelope.setOutputSoapObject(request);

        // HTTP请求
        AndroidHttpTransport ht = new AndroidHttpTransport(strServiceUrl, 50000);
        // The transport waits up to 50000 ms; debug makes ksoap2 keep request and response dumps
        // on the transport object.
        ht.debug = true; // 使用调试功能
        try {
            long lStart = 0;

            lStart = System.currentTimeMillis(); // 请求一个URL
            // The SoapAction here is the plain concatenation of namespace and method name.
            ht.call(strReq, soapEnvelope);
            if (soapEnvelope.getResponse() != null) {
                mStrResult = soapEnvelope.getResponse().toString();
            } else {
                mStrResult = null;
            }

        } catch (IOException e) {
            // mBTimeOut is not reset in this method; the syncConnect that calls it clears it
            // first.
            mBTimeOut = true;
            mStrResult = null;
            long lEnd = System.currentTimeMillis();
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            // A parse failure also counts as a timeout here, and mStrResult carries the exception
            // text, so taskexecute gets a non-empty string together with bTimeOut true.
            mBTimeOut = true;
            mStrResult = e.toString();
            e.printStackTrace();
        }

    }

    /**
     * 使用指定SoapAction发起.NET风格的请求
     */
    final void excuteConnect(String strNameSpace, String strMethodName,
                             String strServiceUrl, String strSoapAction, List listParams) {

        SoapObject request = new SoapObject(strNameSpace, strMethodName);

        // 参数传递
        if (listParams != null) {
            for (int i = 0; i < listParams.size(); i++) {
                request.addProperty(((RequestParam) listParams.get(i)).getName(),
                        ((RequestParam) listParams.get(i)).getValue());
            }

        }

        // The envelope field is rebuilt here when null and nulled again in finally, so each call
        // starts from a fresh envelope.
        if (envelope == null) {
            envelope = new SoapSerializationEnvelope(110);
        }

        // 设置boolean参数
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // HTTP请求
        AndroidHttpTransport ht = new AndroidHttpTransport(strServiceUrl,50000);
        ht.debug = true; // 使用调试功能
        long lStart = 0;
        try {

            lStart = System.currentTimeMillis(); // 请求一个URL
            // Only this variant uses the .NET-compatible encoding and sends the caller's
            // SoapAction instead of namespace plus method name.
            ht.call(strSoapAction, envelope);
            // A null response leaves a null result, not an earlier request's.
            if (envelope.getResponse() != null) {
                Object result = envelope.getResponse();
                mStrResult = null != result ? result.toString() : null;
                Log.e("devlog webserviceutil444 mStrResult", mStrResult);
            } else {
                mStrResult = null;
            }

        } catch (IOException e) {
            mBTimeOut = true;
            mStrResult = null;
            long lEnd = System.currentTimeMillis();
            Log.e("webserviceutil", "err =" + e.toString() + "/time ="
                    + (lEnd - lStart));
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            mBTimeOut = true;
            mStrResult = e.toString();
            Log.e("webserviceutil", "err =" + e.toString());
            e.printStackTrace();
        } finally {
            // Runs whether the call succeeds or throws.
            envelope = null;
        }

    }

    /**
     * 以命名空间加方法名作为SoapAction发起请求
     */
    final void excuteConnect(String strNameSpace, String strMethodName,
                             String strServiceUrl, List listParams) {
        // 拼接goal
        String strReq = new StringBuilder().append(strNameSpace)
                .append(strMethodName).toString();

        SoapObject request = new SoapObject(strNameSpace, strMethodName);

        // 参数传递
        if (listParams != null) {
            for (int i = 0; i < listParams.size(); i++) {
                request.addProperty(((RequestParam) listParams.get(i)).getName(),
                        ((RequestParam) listParams.get(i)).getValue());
            }

        }

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);

        // 设置boolean参数
        soapEnvelope.dotNet = false;
        soapEnvelope.setOutputSoapObject(request);

        // HTTP请求
        AndroidHttpTransport ht = new AndroidHttpTransport(strServiceUrl,50000);
        ht.debug = true; // 使用调试功能
        long lStart = 0;
        try {

            lStart = System.currentTimeMillis(); // 请求一个URL
            ht.call(strReq, soapEnvelope);
            // Like the SoapAction variant, this one always assigns mStrResult, null included.
            Object result = soapEnvelope.getResponse();
            mStrResult = null != result ? result.toString() : null;
            Log.e("devlog Object", "webserviceUtil: " + mStrResult);
        } catch (IOException e) {
            mBTimeOut = true;
            mStrResult = null;
            long lEnd = System.currentTimeMillis();
            Log.e("webserviceutil", "err =" + e.toString() + "/time ="
                    + (lEnd - lStart));
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            mBTimeOut = true;
            mStrResult = e.toString();
            Log.e("webserviceutil", "err =" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * 构造请求，金智单点登录专用
     */
    final void excuteJZConnect(String strNameSpace, String strMethodName,
                             String strServiceUrl, List listParams) {
        Log.e("devlog","金智单点登录开始");
        // Only the text before the first comma is used, e.g. "login,007" becomes "login"; unlike
        // the private variant, the suffix triggers no auth or sign substitution.
        String[] arrMethodName = strMethodName.split(",");
        if (arrMethodName != null && arrMethodName.length > 0) {
            strMethodName = arrMethodName[0];
        }
        // 拼接goal
        String strReq = new StringBuilder().append(strNameSpace)
                .append(strMethodName).toString();

        SoapObject request = new SoapObject(strNameSpace, strMethodName);

        // 参数传递
        if (listParams != null) {
            for (int i = 0; i < listParams.size(); i++) {
                request.addProperty(((RequestParam) listParams.get(i)).getName(),
                        ((RequestParam) listParams.get(i)).getValue());
            }

        }

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);

        // 设置boolean参数
        soapEnvelope.dotNet = false;
        soapEnvelope.setOutputSoapObject(request);

        // HTTP请求
        AndroidHttpTransport ht = new AndroidHttpTransport(strServiceUrl,50000);
        ht.debug = true; // 使用调试功能
        long lStart = 0;
        try {

            lStart = System.currentTimeMillis(); // 请求一个URL
            ht.call(strReq, soapEnvelope);
            Object result = soapEnvelope.getResponse();
            mStrResult = null != result ? result.toString() : null;
            Log.e("devlog","金智单点登录结果:" +mStrResult);
        } catch (IOException e) {
            Log.e("devlog","金智单点登录结果 IOException:" + e.toString());
            mBTimeOut = true;
            mStrResult = null;
            long lEnd = System.currentTimeMillis();
            Log.e("webserviceutil", "err =" + e.toString() + "/time ="
                    + (lEnd - lStart));
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            Log.e("devlog","金智单点登录结果 XmlPullParserException:" + e.toString());
            mBTimeOut = true;
            mStrResult = e.toString();
            Log.e("webserviceutil", "err =" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * 静态同步接口，直接返回请求结果，失败时返回null
     */
    public static String syncConnect(String strNameSpace, String strMethodName,
                                     String strServiceUrl, List listParams, boolean bIsDotNet) {
        // Both catch blocks are empty, so null stands for a failed call as well as an absent
        // response.
        String result = null;
        // 拼接goal
        String strReq = new StringBuilder().append(strNameSpace)
                .append(strMethodName).toString();

        SoapObject request = new SoapObject(strNameSpace, strMethodName);

        // 参数传递
        if (listParams != null) {
            for (int i = 0; i < listParams.size(); i++) {
                request.addProperty(((RequestParam) listParams.get(i)).getName(),
                        ((RequestParam) listParams.get(i)).getValue());
            }

        }

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);

        // 设置boolean参数
        soapEnvelope.dotNet = bIsDotNet;
        soapEnvelope.setOutputSoapObject(request);

        // HTTP请求
        AndroidHttpTransport ht = new AndroidHttpTransport(strServiceUrl,50000);
        ht.debug = true; // 使用调试功能
        try {
            ht.call(strReq, soapEnvelope);
            Object resultValue = soapEnvelope.getResponse();
            result = null != resultValue ? resultValue.toString() : null;
        } catch (IOException e) {
        } catch (XmlPullParserException e) {
        }
        return result;
    }



    /**
     * Parameters go into mListParamsForNet here. With a null or empty strSoapAction, the task falls
     * back to the namespace-plus-method path, which reads mListParams instead.
     */
    public void asyncConnect(String strNameSpace, String strMethodName,
                             String strServiceUrl,String strSoapAction,List listParams) {

        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        mListParamsForNet=listParams;
        mStrSoapAction=strSoapAction;

        // A new task is built on every call because an AsyncTask instance can run only once;
        // AsyncTask requires execute to be invoked on the main thread.
        mConnectAsyncTask=new AsyncSoapTask(this);
        mConnectAsyncTask
                .execute();

    }

    /**
     * 网络请求添加参数
     */
    public void asyncConnect(String strNameSpace, String strMethodName,
                             String strServiceUrl, List listParams) {

        // Leaves mContext and isJZLogin at whatever earlier calls on this instance set.
        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        mListParams = listParams;

        mConnectAsyncTask=new AsyncSoapTask(this);
        mConnectAsyncTask
                .execute();

    }

    public void asyncConnect(String strNameSpace, String strMethodName,
                              String strServiceUrl, List listParams ,Context context) {
        // The only overload that sets mContext, which the expired-token dialog needs.
        this.mContext = context;
        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        mListParams = listParams;

        mConnectAsyncTask=new AsyncSoapTask(this);
        mConnectAsyncTask
                .execute();

    }

    /**
     * 网络请求添加参数，金智单点登录专用
     */
    public void asyncConnect(String strNameSpace, String strMethodName,
                              String strServiceUrl, List listParams ,boolean isJZLogin) {

        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        mListParams = listParams;
        // Passing false here is the only way to clear the flag set by an earlier JZ request.
        this.isJZLogin = isJZLogin;

        mConnectAsyncTask=new AsyncSoapTask(this);
        mConnectAsyncTask.execute();

    }

    public void cancelRequest(){
        if (null!=mConnectAsyncTask){
            // cancel(true) may interrupt the running request thread; a cancelled AsyncTask skips
            // onPostExecute, so handleResult and taskexecute do not run for it.
            mConnectAsyncTask.cancel(true);
        }
    }

    /**
     * 同步接口请求1，按方法名后缀替换账号参数和sign参数
     */
    public void syncConnect(Context context,ParamHelper paramhelper, String strNameSpace,
                             String strMethodName, String strServiceUrl, List listParams) {

        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        mListParams = listParams;
        // Cleared here because the private excuteConnect does not clear it itself.
        mBTimeOut = false;

        // Runs on the calling thread and blocks for the whole network call, up to the transport
        // timeout.
        excuteConnect(context,paramhelper,mStrNameSpace, mStrMethodName, mStrServiceUrl,
                mListParams);

        try {
            // Unlike the async path, mStrResult is not cleared afterwards and keeps this reply
            // until the next request.
            taskexecute(mStrResult, mBTimeOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步接口请求2
     */
    public void syncConnect(String strNameSpace, String strMethodName,
                             String strServiceUrl, List listParams) {

        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        mListParams = listParams;
        mBTimeOut = false;

        // Same flow as the overload above, but with no auth or sign substitution and namespace
        // plus method name as SoapAction.
        excuteConnect(mStrNameSpace, mStrMethodName, mStrServiceUrl,
                mListParams);

        try {
            taskexecute(mStrResult, mBTimeOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the reply or null, with bTimeOut true after an IOException or
     * XmlPullParserException. It runs on the main thread for async requests and on the caller's
     * thread for the instance syncConnect methods, and both callers catch and print what it
     * throws.
     */
    public abstract void taskexecute(String strResult, boolean bTimeOut)
            throws DocumentException, JSONException;

}
