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
    public static final int cycleviewpage = R.id.cycleviewpage;
    public static final int frame_service = R.id.frame_service;
    public static final int hp_news_timecreat = R.id.hp_news_timecreat;
    public static final int hp_news_title = R.id.hp_news_title;
    public static final int item_delete = R.id.item_delete;
    public static final int item_image = R.id.item_image;
    public static final int iv_newsImage = R.id.iv_newsImage;
    public static final int n_fmg_cs_nsgv = R.id.n_fmg_cs_nsgv;
    public static final int n_hopg_title = R.id.n_hopg_title;
    public static final int net_iv = R.id.net_iv;
    public static final int nhp_iv_cl = R.id.nhp_iv_cl;
    public static final int nhp_news_block = R.id.nhp_news_block;
    public static final int nhp_news_iv = R.id.nhp_news_iv;
    public static final int nhp_sv = R.id.nhp_sv;
    public static final int nslv = R.id.nslv;
    public static final int personnel_lv = R.id.personnel_lv;
    public static final int subscribe_back = R.id.subscribe_back;
    public static final int subscribe_edit = R.id.subscribe_edit;
    public static final int subscribe_grid = R.id.subscribe_grid;
    public static final int subscribe_other_grid = R.id.subscribe_other_grid;
    public static final int tv_appname = R.id.tv_appname;
    public static final int tv_date = R.id.tv_date;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_unread_count = R.id.tv_unread_count;
}
