package com.belsario.core.view;

/**
 * The left button of a ConfirmDialog that offers a download.
 */
public interface OnDialogLeftListener {
    void startDownload();
}
