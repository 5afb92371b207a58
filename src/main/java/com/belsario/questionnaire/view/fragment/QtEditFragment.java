package com.belsario.questionnaire.view.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.data.db.QnDbUtil;

/**
 * 编辑题目（简答、打分）：题目标题。KEY_QT gives the type; KEY_MODIFY, when present, the id of
 * the stored question to change, otherwise a new one is added. Saving returns to the question
 * list.
 */
public class QtEditFragment extends QnStepFragment implements View.OnClickListener {
    private EditText et_name;
    int qtType;
    int modifyId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmg_qtedit, container, false);
        qtType = getArguments().getInt(QuestionNaireFun.KEY_QT);
        modifyId = getArguments().getInt(QuestionNaireFun.KEY_MODIFY, -1);
        et_name = (EditText) v.findViewById(R.id.qtedit_name);
        v.findViewById(R.id.qtedit_save).setOnClickListener(this);
        initOptions(v);
        if (modifyId != -1) {
            Topic topic = QnDbUtil.queryQtdetail(getActivity(), modifyId);
            et_name.setText(topic.getQt_name());
            showOptions(topic);
        }
        return v;
    }

    /** Choice questions set up their options here; the others have none. */
    void initOptions(View v) {
    }

    /** Shows a stored question's options. */
    void showOptions(Topic topic) {
    }

    /** The options, one per line; null when they can't be saved yet (the user has been told). */
    String selection() {
        return "";
    }

    /** The most options to choose. */
    int maxSel() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        String name = et_name.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(getActivity(), R.string.qt_need_title, Toast.LENGTH_SHORT).show();
            return;
        }
        String selection = selection();
        if (selection == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("qt_name", name);
        cv.put("qt_selection", selection);
        cv.put("qt_type", qtType);
        cv.put("qt_maxsel", maxSel());
        if (modifyId == -1) {
            cv.put("qn_id", qnId());
            QnDbUtil.insertQT(getActivity(), cv);
        } else {
            QnDbUtil.updateQT(getActivity(), cv, modifyId);
        }
        skipListener.SkipFragment(qnBundle(), QuestionNaireFun.TYPE_EDITQN);
    }
}
