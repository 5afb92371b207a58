package com.belsario;

/**
 * R.id under the name that the business packages read.
 */
public final class IdRes {
    public static final int login_user = R.id.login_user;
    public static final int login_password = R.id.login_password;
    public static final int login_submit = R.id.login_submit;
}
