package com.belsario.questionnaire.data;

import com.belsario.questionnaire.control.QuestionNaireFun;

/**
 * One question of a local questionnaire (a row of zf_qt_table).
 */
public class Topic {
    private int id;
    private String qt_name;
    private String qt_selection;
    private int qt_type;
    private int qn_id;
    private int maxSel;

    public Topic(int id, String qt_name, String qt_selection, int qt_type, int qn_id, int maxSel) {
        this.id = id;
        this.qt_name = qt_name;
        this.qt_selection = qt_selection;
        this.qt_type = qt_type;
        this.qn_id = qn_id;
        this.maxSel = maxSel;
    }

    public int getId() {
        return id;
    }

    public String getQt_name() {
        return qt_name;
    }

    public String getQt_selection() {
        return qt_selection;
    }

    public int getMaxSel() {
        return maxSel;
    }

    /** The QT_* code of QuestionNaireFun: 8 single, 12 completion, 16 multiple, 24 marking. */
    public int get_Type() {
        return qt_type;
    }

    /** The type's name, as the question list shows it. */
    public String getTypeName() {
        switch (qt_type) {
            case QuestionNaireFun.QT_SINGLECHOICE:
                return "单选";
            case QuestionNaireFun.QT_MCQ:
                return "多选";
            case QuestionNaireFun.QT_COMPLET:
                return "简答";
            case QuestionNaireFun.QT_MARKING:
                return "打分";
            default:
                return "";
        }
    }
}
