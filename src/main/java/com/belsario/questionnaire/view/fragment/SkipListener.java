package com.belsario.questionnaire.view.fragment;

import android.os.Bundle;

/**
 * Moves QnAddActivity to another step.
 */
public interface SkipListener {
    /**
     * Shows the step of that type (QuestionNaireFun.TYPE_*) with those arguments.
     */
    void SkipFragment(Bundle bundle, int type);
}
