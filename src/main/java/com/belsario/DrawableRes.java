package com.belsario;

/**
 * R.drawable under the name that the business packages read.
 */
public final class DrawableRes {
    public static final int list_female = R.drawable.list_female;
    public static final int list_male = R.drawable.list_male;
    public static final int loading_pic = R.drawable.loading_pic;
    public static final int app_item_default = R.drawable.app_item_default;
    public static final int hp_more = R.drawable.hp_more;
    public static final int list_item_selector = R.drawable.list_item_selector;
    public static final int pic_index_news = R.drawable.pic_index_news;
    public static final int text_view_round_border = R.drawable.text_view_round_border;
    public static final int placeholder = R.drawable.placeholder;
}
