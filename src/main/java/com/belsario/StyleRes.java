package com.belsario;

/**
 * R.style under the name that the business packages read.
 */
public final class StyleRes {
}
