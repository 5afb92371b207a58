package com.belsario.questionnaire.view.fragment;

import android.view.View;

import com.google.gson.Gson;
import com.belsario.core.data.SoapParamHelper;
import com.belsario.core.util.AppPaths;
import com.belsario.core.util.TokenUtil;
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
     * Reads the stored answers for qnId, sends them, deletes the local row, then asks the host to
     * switch with code 6.
     */
    @Override
    public void onClick(View v) {
        /** json解析整个提交的数据 */
        Gson serializer = new Gson();
        // This must run before delateQnById below, which removes the row it reads.
        String str = serializer.toJson(QnDbUtil.qnDetailQuery(fragment.getActivity(), qnId));
        System.out.println(str);
        /** 上传问卷结果 */
        new QnSubmitConn(fragment.getActivity(),
                SoapParamHelper.getInstance(fragment.getActivity()).getAccount(), str, fragment,
                AppPaths.getServerUrl(fragment.getActivity())
                        + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
                TokenUtil.getToken(fragment.getActivity().getApplicationContext()));
        /** 删除本地SQL数据库中的问卷数据 */
        QnDbUtil.delateQnById(fragment.getActivity(), qnId);
        fragment.skipListener.SkipFragment(null, 6);
    }
}
