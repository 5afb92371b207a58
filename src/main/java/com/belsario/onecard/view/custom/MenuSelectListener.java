package com.belsario.onecard.view.custom;

/**
 * Receives the position of the tapped one-card menu entry.
 */
public interface MenuSelectListener {
    void onMenuSelected(int pos);
}
