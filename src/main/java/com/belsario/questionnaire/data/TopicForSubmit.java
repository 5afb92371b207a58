package com.belsario.questionnaire.data;

/**
 * One question of a questionnaire as it is submitted: its title, QT_* type code, options (one per
 * line, CRLF) and the most options to choose.
 */
public class TopicForSubmit {
    private String qt_name;
    private int qt_type;
    private String qt_selection;
    private int qt_maxsel;

    public TopicForSubmit(String qt_name, int qt_type, String qt_selection, int qt_maxsel) {
        this.qt_name = qt_name;
        this.qt_type = qt_type;
        this.qt_selection = qt_selection;
        this.qt_maxsel = qt_maxsel;
    }
}
