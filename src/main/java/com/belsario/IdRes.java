package com.belsario;

/**
 * R.id under the name that the business packages read.
 */
public final class IdRes {
    public static final int login_user = R.id.login_user;
    public static final int login_password = R.id.login_password;
    public static final int login_submit = R.id.login_submit;
    public static final int weixin_list = R.id.weixin_list;
    public static final int QR_code = R.id.QR_code;
    public static final int imgv_weixin_header = R.id.imgv_weixin_header;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_host_unit = R.id.tv_host_unit;
}
