package com.belsario.questionnaire.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belsario.questionnaire.control.QuestionNaireFun;

/**
 * A step of QnAddActivity. Its arguments carry the local questionnaire's id (KEY_QNID); it moves
 * on through the activity, its skipListener.
 */
public abstract class QnStepFragment extends Fragment {
    SkipListener skipListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        skipListener = (SkipListener) context;
    }

    /** The local questionnaire's id, -1 without one. */
    int qnId() {
        return getArguments() == null ? -1 : getArguments().getInt(QuestionNaireFun.KEY_QNID, -1);
    }

    /** Arguments for the next step: the questionnaire's id. */
    Bundle qnBundle() {
        Bundle b = new Bundle();
        b.putInt(QuestionNaireFun.KEY_QNID, qnId());
        return b;
    }
}
