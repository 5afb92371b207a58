package com.belsario;

/**
 * R.drawable under the name that the business packages read.
 */
public final class DrawableRes {
}
