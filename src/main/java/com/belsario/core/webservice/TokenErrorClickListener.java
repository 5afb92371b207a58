/*
 * Opens the token-error screen when the relogin button of the expired-token dialog is tapped,
 * using the connector's Context.
 */
package com.belsario.core.webservice;

import android.content.Intent;
import android.view.View;

import com.belsario.tokenerr.AppTokenErrActivity;

class TokenErrorClickListener implements View.OnClickListener{

    final AsyncSoapTask connectTask;

    TokenErrorClickListener(AsyncSoapTask connectTask) {
        this.connectTask = connectTask;
    }

    @Override
    public void onClick(View v) {
        // 跳转到令牌失效处理页面
        Intent intent = new Intent(connectTask.connector.mContext, AppTokenErrActivity.class);
        // Required when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        connectTask.connector.mContext.startActivity(intent);

    }
}
