package com.belsario;

/**
 * R.string under the name that the business packages read.
 */
public final class StringRes {
}
