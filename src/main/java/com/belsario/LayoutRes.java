package com.belsario;

/**
 * R.layout under the name that the business packages read.
 */
public final class LayoutRes {
    public static final int n_mh_login = R.layout.n_mh_login;
}
