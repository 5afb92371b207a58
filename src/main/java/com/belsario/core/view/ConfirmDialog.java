/*
 * Sets its content in the constructor, so the message and button texts can be set any time after.
 * Clicks check the shared button listener before the per-button ones, and key presses check the
 * key listener before the right listener. So once the first style is set, the second gets nothing
 * for that event.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.R;

/**
 * A message with two buttons. Its listeners come in two styles: one listener for both buttons
 * (OnDialogButtonListener, with OnDialogKeyListener for the keys), or one for each button
 * (OnDialogLeftListener, OnDialogRightListener, which also takes the keys).
 */
public class ConfirmDialog extends Dialog {
    private OnDialogButtonListener buttonListener;
    private OnDialogKeyListener keyListener;
    private OnDialogLeftListener leftListener;
    private OnDialogRightListener rightListener;

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.confirm_dialog);
        // Reports onConfirm, or startDownload in the per-button style; with neither listener set a
        // click does nothing.
        findViewById(R.id.confirm_left).setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onConfirm();
            } else if (leftListener != null) {
                leftListener.startDownload();
            }
        });
        // Reports onCancel or onDialogCancel; the dialog is not dismissed here.
        findViewById(R.id.confirm_right).setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onCancel();
            } else if (rightListener != null) {
                rightListener.onDialogCancel();
            }
        });
    }

    public void setOnButtonListener(OnDialogButtonListener listener) {
        buttonListener = listener;
    }

    public void setOnKeyListener(OnDialogKeyListener listener) {
        keyListener = listener;
    }

    public void setOnLeftClickListener(OnDialogLeftListener listener) {
        leftListener = listener;
    }

    public void setOnRightClickListener(OnDialogRightListener listener) {
        rightListener = listener;
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
    }

    public void setButtonTexts(String left, String right) {
        ((Button) findViewById(R.id.confirm_left)).setText(left);
        ((Button) findViewById(R.id.confirm_right)).setText(right);
    }

    /**
     * Same as setButtonTexts.
     */
    public void setButtons(String left, String right) {
        setButtonTexts(left, right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not just Back, is passed on, and the listener's return value decides whether
        // the key is consumed.
        if (keyListener != null) {
            return keyListener.onDialogKey(keyCode, event);
        }
        if (rightListener != null) {
            return rightListener.onKeyBack(keyCode, event);
        }
        // With no listener the dialog's default key handling applies.
        return super.onKeyDown(keyCode, event);
    }
}
