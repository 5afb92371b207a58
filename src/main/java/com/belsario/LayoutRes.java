package com.belsario;

/**
 * R.layout under the name that the business packages read.
 */
public final class LayoutRes {
    public static final int n_mh_login = R.layout.n_mh_login;
    public static final int weixin_list = R.layout.weixin_list;
    public static final int weixin_item = R.layout.weixin_item;
    public static final int qrcode_dialog = R.layout.qrcode_dialog;
    public static final int microbolg_poplist = R.layout.microbolg_poplist;
    public static final int item_bolglist = R.layout.item_bolglist;
    public static final int layout_microbolg = R.layout.layout_microbolg;
    public static final int head_microbolg = R.layout.head_microbolg;
    public static final int item_microbolg = R.layout.item_microbolg;
    public static final int adapter_appcenter_grid = R.layout.adapter_appcenter_grid;
    public static final int adapter_list = R.layout.adapter_list;
    public static final int fmg_commservice = R.layout.fmg_commservice;
    public static final int grid_item = R.layout.grid_item;
    public static final int n_homepage_main = R.layout.n_homepage_main;
    public static final int n_hp_news_item = R.layout.n_hp_news_item;
    public static final int personnel_list = R.layout.personnel_list;
    public static final int subscribe_page = R.layout.subscribe_page;
    public static final int fmg_newslist = R.layout.fmg_newslist;
    public static final int fmgm_commonservice = R.layout.fmgm_commonservice;
    public static final int item_newslist_footer = R.layout.item_newslist_footer;
    public static final int item_newslist_loading = R.layout.item_newslist_loading;
    public static final int item_newslist_type01 = R.layout.item_newslist_type01;
    public static final int item_newslist_type23 = R.layout.item_newslist_type23;
    public static final int m_homepage = R.layout.m_homepage;
}
