package com.belsario.questionnaire.data;

import java.util.ArrayList;

/**
 * A local questionnaire as it is submitted (Gson writes it): name, introduction, remark and its
 * questions (TopicForSubmit).
 */
public class Questionnaire {
    private String qn_name;
    private String qn_intro;
    private String qn_remark;
    private ArrayList qn_topics;

    public Questionnaire(String qn_name, String qn_intro, String qn_remark, ArrayList qn_topics) {
        this.qn_name = qn_name;
        this.qn_intro = qn_intro;
        this.qn_remark = qn_remark;
        this.qn_topics = qn_topics;
    }
}
