package com.belsario.questionnaire.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of a questionnaire list: name, time, introduction, state and id.
 */
public class QnItem {
    private String qnName;
    private String qnTime;
    private String qnContent;
    private String qnState;
    private String qnId;

    public QnItem(String qnName, String qnTime, String qnContent, String qnState, String qnId) {
        this.qnName = qnName;
        this.qnTime = qnTime;
        this.qnContent = qnContent;
        this.qnState = qnState;
        this.qnId = qnId;
    }

    /**
     * "0" while the questionnaire is open (now between its start and end, "yyyy-MM-dd HH:mm"),
     * "1" otherwise or when a time can't be read.
     */
    public static String getQnState(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date now = new Date();
            if (!now.before(format.parse(start)) && !now.after(format.parse(end))) {
                return "0";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "1";
    }

    public String getQnName() {
        return qnName;
    }

    public String getQnTime() {
        return qnTime;
    }

    public String getQnContent() {
        return qnContent;
    }

    public String getQnState() {
        return qnState;
    }

    public String getQnId() {
        return qnId;
    }
}
