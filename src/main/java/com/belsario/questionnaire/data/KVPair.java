package com.belsario.questionnaire.data;

/**
 * One answer to submit: the question's id and the answer as text.
 */
public class KVPair {
    public String key;
    public String value;

    public KVPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
