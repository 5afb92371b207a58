package com.belsario;

/**
 * R.string under the name that the business packages read.
 */
public final class StringRes {
    public static final int app_name = R.string.app_name;
    public static final int msg_againBackWord = R.string.msg_againBackWord;
    public static final int _news_nodata = R.string._news_nodata;
}
