package com.belsario;

/**
 * R.color under the name that the business packages read.
 */
public final class ColorRes {
    public static final int swipe_color_purple = R.color.swipe_color_purple;
    public static final int swipe_color_blue = R.color.swipe_color_blue;
    public static final int swipe_color_orange = R.color.swipe_color_orange;
    public static final int swipe_color_red = R.color.swipe_color_red;
    public static final int transparent = R.color.transparent;
    public static final int color_bg_gray1 = R.color.color_bg_gray1;
    public static final int mhp_tab_selected = R.color.mhp_tab_selected;
    public static final int mhp_tab_unselected = R.color.mhp_tab_unselected;
}
