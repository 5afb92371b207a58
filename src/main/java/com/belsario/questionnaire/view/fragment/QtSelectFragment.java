/*
 * Offers the four question types as buttons and opens the question editor for the chosen type,
 * carrying the draft id and the type under KEY_QT. BUTTONS and TYPES are parallel arrays: the
 * button at index i selects the type at the same index, so both must keep the same order and
 * length.
 */
package com.belsario.questionnaire.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;

/**
 * 选择题型：单选、多选、简答、打分
 */
public class QtSelectFragment extends QnStepFragment implements View.OnClickListener {
    private static final int[] BUTTONS = { R.id.qtsel_single, R.id.qtsel_multiple, R.id.qtsel_comp, R.id.qtsel_marking };
    private static final int[] TYPES = { QuestionNaireFun.QT_SINGLECHOICE, QuestionNaireFun.QT_MCQ,
            QuestionNaireFun.QT_COMPLET, QuestionNaireFun.QT_MARKING };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmg_qtselect, container, false);
        for (int id : BUTTONS) {
            v.findViewById(id).setOnClickListener(this);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        // Every entry is checked, with no break, and each matching id opens the editor for its
        // type.
        for (int i = 0; i < BUTTONS.length; i++) {
            if (v.getId() == BUTTONS[i]) {
                Bundle b = qnBundle();
                b.putInt(QuestionNaireFun.KEY_QT, TYPES[i]);
                skipListener.SkipFragment(b, QuestionNaireFun.TYPE_EDITQT);
            }
        }
    }
}
