package com.belsario;

/**
 * R.layout under the name that the business packages read.
 */
public final class LayoutRes {
    public static final int n_mh_login = R.layout.n_mh_login;
    public static final int adapter_appcenter_grid = R.layout.adapter_appcenter_grid;
    public static final int adapter_list = R.layout.adapter_list;
    public static final int fmg_commservice = R.layout.fmg_commservice;
    public static final int grid_item = R.layout.grid_item;
    public static final int n_homepage_main = R.layout.n_homepage_main;
    public static final int n_hp_news_item = R.layout.n_hp_news_item;
    public static final int personnel_list = R.layout.personnel_list;
    public static final int subscribe_page = R.layout.subscribe_page;
}
