package com.belsario;

/**
 * R.anim under the name that the business packages read.
 */
public final class AnimRes {
    public static final int push_left_in = R.anim.push_left_in;
    public static final int push_left_out = R.anim.push_left_out;
}
