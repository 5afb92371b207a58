/*
 * Shows the draft's title and a submit button; the button's SubmitClickListener sends the
 * questionnaire for this draft id and reports back through QnSubmitInterface. On success the local
 * draft is deleted and a notice is shown; on error the received message is shown.
 */
package com.belsario.questionnaire.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.protocol.impl.QnSubmitInterface;

/**
 * 发布问卷：提交按钮（SubmitClickListener）发出问卷；结果到达时本页可能已关闭，所以用应用的Context提示
 */
public class QnSubmitFragment extends QnStepFragment implements QnSubmitInterface {
    private Context appContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmg_qnsubmit, container, false);
        // Taken while the fragment is attached, since getActivity can return null by the time a
        // callback below runs.
        appContext = getActivity().getApplicationContext();
        ((TextView) v.findViewById(R.id.qnsubmit_title)).setText(QnDbUtil.qnTitleQuery(getActivity(), qnId()));
        v.findViewById(R.id.qnsubmit_btn).setOnClickListener(new SubmitClickListener(this, qnId()));
        return v;
    }

    @Override
    public void submitSucess() {
        /** 删除本地SQL数据库中的问卷数据 */
        QnDbUtil.deleteQnById(appContext, qnId());
        Toast.makeText(appContext, R.string.qn_published, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitErr(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
