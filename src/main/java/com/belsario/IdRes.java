package com.belsario;

/**
 * R.id under the name that the business packages read.
 */
public final class IdRes {
    public static final int login_user = R.id.login_user;
    public static final int login_password = R.id.login_password;
    public static final int login_submit = R.id.login_submit;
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
