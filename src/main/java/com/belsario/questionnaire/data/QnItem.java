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
    private String qnContext;
    private String qnState;
    private String qnId;

    public QnItem(String qnName, String qnTime, String qnContext, String qnState, String qnId) {
        this.qnName = qnName;
        this.qnTime = qnTime;
        this.qnContext = qnContext;
        this.qnState = qnState;
        this.qnId = qnId;
    }

    /**
     * "0" while the questionnaire is open (now between its start and end, "yyyy-MM-dd HH:mm"),
     * "1" otherwise or when a time can't be read.
     */
    public static String getQnState(String create, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            Date now = new Date();
            if (!now.before(format.parse(create)) && !now.after(format.parse(end))) {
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

    public String getQnContext() {
        return qnContext;
    }

    public String getQnState() {
        return qnState;
    }

    public String getQnId() {
        return qnId;
    }
}
