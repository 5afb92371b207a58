package com.belsario.onecard.view.custom;

/**
 * Called when RiseNumberTextView has counted up to its number.
 */
public interface EndListener {
    void onEnd();
}
