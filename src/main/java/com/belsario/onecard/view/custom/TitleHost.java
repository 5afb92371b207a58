package com.belsario.onecard.view.custom;

/**
 * The screen whose title bar the one-card fragments set.
 */
public interface TitleHost {
    void setTopTitle(String title);
}
