/*
 * Gives the token dialog's exit button its action. It closes the app's screens through
 * AppBaseActivity, then finishes the connector's context too when that is an Activity.
 */
package com.belsario.core.webservice;

import android.app.Activity;
import android.view.View;

import com.belsario.AppBaseActivity;

/**
 * The token dialog's exit button: closes every screen of the app.
 */
class ExitClickListener implements View.OnClickListener {

    final AsyncSoapTask connectTask;

    ExitClickListener(AsyncSoapTask connectTask) {
        this.connectTask = connectTask;
    }

    @Override
    public void onClick(View v) {
        AppBaseActivity.finishAll();
        // A context that is not an Activity has nothing to finish and is skipped.
        if (connectTask.connector.mContext instanceof Activity) {
            ((Activity) connectTask.connector.mContext).finish();
        }
    }
}
