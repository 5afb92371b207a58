package com.belsario.core.view;

import android.view.KeyEvent;

/**
 * A key pressed while a ConfirmDialog shows; true when the key is used.
 */
public interface OnDialogKeyListener {
    boolean onDialogKey(int keyCode, KeyEvent event);
}
