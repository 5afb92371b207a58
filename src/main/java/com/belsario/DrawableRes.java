package com.belsario;

/**
 * R.drawable under the name that the business packages read.
 */
public final class DrawableRes {
    public static final int list_female = R.drawable.list_female;
    public static final int list_male = R.drawable.list_male;
    public static final int loading_pic = R.drawable.loading_pic;
}
