/*
 * Builds a custom dialog from the dialog_builder layout. Its two buttons close the dialog before
 * running the caller's listener. build() must come first, since it creates the Dialog that every
 * later call looks up views in or changes. Each call returns the builder, so setters chain, and
 * show() ends the chain by returning the Dialog itself.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.R;

/**
 * A dialog with a title, a message and two buttons. A tap on a button closes the dialog, then
 * calls that button's listener.
 */
public class DialogBuilder {
    private final Context context;
    private Dialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder build() {
        dialog = new Dialog(context);
        // The window title is turned off so that only the layout's own title view shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_builder);
        return this;
    }

    public DialogBuilder setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        return this;
    }

    public DialogBuilder setMessage(String message) {
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        return this;
    }

    public DialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(R.id.dialog_negative, text, listener);
    }

    public DialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(R.id.dialog_positive, text, listener);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    /**
     * Both public button setters go through here, so the two buttons behave alike.
     */
    private DialogBuilder setButton(int id, String text, final View.OnClickListener listener) {
        Button button = (Button) dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            // The dialog is dismissed first, so the listener runs with it already closed and may
            // open another one.
            dialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }
}
