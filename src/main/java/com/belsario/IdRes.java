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
    public static final int loading = R.id.loading;
    public static final int mb_list = R.id.mb_list;
    public static final int item_bolglist = R.id.item_bolglist;
    public static final int item_tvdes = R.id.item_tvdes;
    public static final int item_ivi = R.id.item_ivi;
    public static final int mbrecycler = R.id.mbrecycler;
    public static final int mbswipe = R.id.mbswipe;
    public static final int head_icv = R.id.head_icv;
    public static final int head_name = R.id.head_name;
    public static final int head_ll = R.id.head_ll;
    public static final int head_friends = R.id.head_friends;
    public static final int head_followers = R.id.head_followers;
    public static final int head_reason = R.id.head_reason;
    public static final int head_gender = R.id.head_gender;
    public static final int head_verified = R.id.head_verified;
    public static final int bolg_username = R.id.bolg_username;
    public static final int bolg_time = R.id.bolg_time;
    public static final int bolg_context = R.id.bolg_context;
    public static final int bolg_nivcontext = R.id.bolg_nivcontext;
    public static final int bolg_place = R.id.bolg_place;
}
