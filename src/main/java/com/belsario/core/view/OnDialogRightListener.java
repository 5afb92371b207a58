package com.belsario.core.view;

import android.view.KeyEvent;

/**
 * The right button of a ConfirmDialog, which cancels, and the keys pressed while it shows; true
 * when the key is used.
 */
public interface OnDialogRightListener {
    void onDialogCancel();

    boolean onKeyBack(int keyCode, KeyEvent event);
}
