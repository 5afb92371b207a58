/*
 * Shows the draft as a reader would see it: a header with the questionnaire's title, one row per
 * stored question, and a footer button that leads on to publishing. The header and footer are
 * inflated here against the RecyclerView and handed to PreviewAdapter through setHFView.
 */
package com.belsario.questionnaire.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.adapter.PreviewAdapter;

/**
 * 预览问卷：标题、各题，底部按钮进入发布
 */
public class QnPreviewFragment extends QnStepFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmg_qnpreview, container, false);
        RecyclerView recycler = (RecyclerView) v.findViewById(R.id.qnpreview_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        PreviewAdapter adapter = new PreviewAdapter(getActivity());
        recycler.setAdapter(adapter);
        // The questions are read only once, when the view is created, so a later edit shows only
        // after this step is rebuilt.
        adapter.addDatas(QnDbUtil.qtQuery(getActivity(), qnId()));
        View header = inflater.inflate(R.layout.header_hfqtlist, recycler, false);
        ((TextView) header.findViewById(R.id.qt_title)).setText(QnDbUtil.qnTitleQuery(getActivity(), qnId()));
        View footer = inflater.inflate(R.layout.footer_submit, recycler, false);
        Button publish = (Button) footer.findViewById(R.id.btn_submit);
        // The shared footer_submit button is relabelled here for publishing.
        publish.setText(R.string.qn_tab_submit);
        publish.setOnClickListener(this);
        adapter.setHFView(header, footer);
        return v;
    }

    @Override
    public void onClick(View v) {
        // qnBundle always supplies arguments, so QnAddActivity opens the submit step instead of
        // closing, which it does only for TYPE_SUBMIT with a null bundle.
        skipListener.SkipFragment(qnBundle(), QuestionNaireFun.TYPE_SUBMIT);
    }
}
