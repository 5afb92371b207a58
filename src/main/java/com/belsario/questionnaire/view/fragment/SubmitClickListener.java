package com.belsario.questionnaire.view.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.TokenUtil;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.protocol.QnSubmitConn;

/** 提交按钮监听 */
class SubmitClickListener implements View.OnClickListener {

    private final int qnId;
    final QnSubmitFragment fragment;

    SubmitClickListener(QnSubmitFragment fragment, int qnId) {
        this.fragment = fragment;
        this.qnId = qnId;
    }

    /**
     * Reads the stored answers for qnId, sends them, then asks the host to switch with TYPE_SUBMIT.
     * The local row is deleted once the portal accepts it (QnSubmitFragment.submitSucess).
     */
    @Override
    public void onClick(View v) {
        /** json解析整个提交的数据 */
        String json = new Gson().toJson(QnDbUtil.qnDetailQuery(fragment.getActivity(), qnId));
        System.out.println(json);
        /** 上传问卷结果 */
        new QnSubmitConn(fragment.getActivity(),
                SoapParamHelper.getInstance(fragment.getActivity()).getAccount(), json, fragment,
                AppPaths.getServerUrl(fragment.getActivity())
                        + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
                TokenUtil.getToken(fragment.getActivity().getApplicationContext()));
        fragment.skipListener.SkipFragment(null, QuestionNaireFun.TYPE_SUBMIT);
    }
}
