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
}
