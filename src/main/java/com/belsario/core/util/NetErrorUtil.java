package com.belsario.core.util;

/**
 * Turns a failed request's result and failure flag into a message for the user.
 */
public class NetErrorUtil {

    /**
     * A failure with no result is a connection failure or timeout; a failure with a result holds
     * a parse error's text; no failure and no result means the portal answered nothing.
     */
    public static String getErrorMessage(String result, boolean failed) {
        if (failed) {
            return result == null ? "网络连接失败，请稍后重试" : "数据解析错误";
        }
        return result == null ? "服务器无响应" : result;
    }

    public static String handleResult(String result, boolean failed) {
        return getErrorMessage(result, failed);
    }

    public static void reportException(Exception e, Object source) {
        LogUtil.log(source.getClass().getSimpleName(), e.toString());
    }
}
