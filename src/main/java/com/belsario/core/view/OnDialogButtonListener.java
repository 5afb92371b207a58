package com.belsario.core.view;

/**
 * The two buttons of a ConfirmDialog: the left one confirms, the right one cancels.
 */
public interface OnDialogButtonListener {
    void onConfirm();

    void onCancel();
}
