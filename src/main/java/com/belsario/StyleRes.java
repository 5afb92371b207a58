package com.belsario;

/**
 * R.style under the name that the business packages read.
 */
public final class StyleRes {
    public static final int MyDialog = R.style.MyDialog;
}
