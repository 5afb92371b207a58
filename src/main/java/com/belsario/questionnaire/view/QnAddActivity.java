package com.belsario.questionnaire.view;

import com.belsario.questionnaire.control.QuestionNaireFun;

/**
 * 创建、编辑问卷
 */
public class QnAddActivity extends QuestionNaireFun {
}
