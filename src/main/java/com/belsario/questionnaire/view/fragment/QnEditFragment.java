/*
 * Lists the questions of the local draft named by KEY_QNID under the draft's title, both read
 * through QnDbUtil. The add button leads to choosing a question type and the preview button leads
 * to the preview. Each row's edit and delete buttons call back here through TopicModifyListener.
 * Every step opened from here carries the draft id via qnBundle.
 */
package com.belsario.questionnaire.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.adapter.QtListAdapter;
import com.belsario.questionnaire.view.adapter.TopicModifyListener;

/**
 * 编辑问卷：题目列表，可修改、删除题目，添加题目或预览
 */
public class QnEditFragment extends QnStepFragment implements TopicModifyListener, View.OnClickListener {
    private QtListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmg_qnedit, container, false);
        ((TextView) v.findViewById(R.id.qnedit_title)).setText(QnDbUtil.qnTitleQuery(getActivity(), qnId()));
        RecyclerView recycler = (RecyclerView) v.findViewById(R.id.qnedit_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this fragment as the adapter's TopicModifyListener routes the row buttons to
        // modifyTopic and deleteTopic below.
        adapter = new QtListAdapter(getActivity(), this);
        recycler.setAdapter(adapter);
        adapter.setDatas(QnDbUtil.qtQuery(getActivity(), qnId()));
        v.findViewById(R.id.qnedit_add).setOnClickListener(this);
        v.findViewById(R.id.qnedit_preview).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // Any click other than the add button counts as preview; only these two views get this
        // listener.
        if (v.getId() == R.id.qnedit_add) {
            skipListener.SkipFragment(qnBundle(), QuestionNaireFun.TYPE_SELECTQT);
        } else {
            skipListener.SkipFragment(qnBundle(), QuestionNaireFun.TYPE_PREVIEW);
        }
    }

    @Override
    public void modifyTopic(Topic topic) {
        Bundle b = qnBundle();
        // KEY_MODIFY makes the editor load and update this stored question instead of adding a new
        // one. KEY_QT makes QnAddActivity choose the matching editor.
        b.putInt(QuestionNaireFun.KEY_MODIFY, topic.getId());
        b.putInt(QuestionNaireFun.KEY_QT, topic.get_Type());
        skipListener.SkipFragment(b, QuestionNaireFun.TYPE_EDITQT);
    }

    @Override
    public void deleteTopic(Topic topic) {
        QnDbUtil.deleteQtById(getActivity(), topic.getId());
        // After a delete the list is reread from the database, not just trimmed in the adapter, so
        // the rows always match what is stored.
        adapter.setDatas(QnDbUtil.qtQuery(getActivity(), qnId()));
    }
}
