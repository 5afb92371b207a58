/*
 * Model of one questionnaire as received in JSON, with a parser that turns a JSON array of such
 * objects into a list of QnAsLocal. For each element, parser reads the string fields with
 * optString and cuts the start and end times to 16 characters. It then converts each entry of
 * questionList into a TopicAsLocal with Gson before building the model. The remaining members are
 * plain getters and setters over the fields the constructor sets.
 */
package com.belsario.questionnaire.data;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QnAsLocal {

    private String starttimeStr;
    private String endtimeStr;
    private String flag;
    private String instruction;
    private String papermainid;
    private String papermainname;
    private String resultUrl;
    /**
     * Raw ArrayList; parser fills it with TopicAsLocal objects, but the setter accepts any list.
     */
    private ArrayList topicList;

    public QnAsLocal(String starttimeStr, String endtimeStr, String instruction, String papermainid,
            String papermainname, ArrayList topiclist, String resultUrl, String flag) {
        this.starttimeStr = starttimeStr;
        this.endtimeStr = endtimeStr;
        this.instruction = instruction;
        this.papermainid = papermainid;
        this.papermainname = papermainname;
        this.topicList = topiclist;
        this.resultUrl = resultUrl;
        // flag goes through setFlag while the other fields are assigned directly; the effect is
        // the same, because setFlag only assigns.
        setFlag(flag);
    }

    /**
     * Throws JSONException when json is not a JSON array; an empty array yields an empty list. The
     * list keeps the order of the array.
     */
    public static ArrayList parser(String json) throws JSONException {
        Gson gson = new Gson();
        JSONArray jsonArray = new JSONArray(json);
        ArrayList qnAsLocalList = new ArrayList<QnAsLocal>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject returns null for an element that is not a JSON object.
            JSONObject object = jsonArray.optJSONObject(i);
            String starttimeStr = object.optString("starttimeStr");
            // Keeps at most the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value becomes
            // "yyyy-MM-dd HH:mm". A missing key gives "", and a shorter value is kept whole.
            starttimeStr = starttimeStr.substring(0, Math.min(16, starttimeStr.length()));
            String endtimeStr = object.optString("endtimeStr");
            endtimeStr = endtimeStr.substring(0, Math.min(16, endtimeStr.length()));
            // optString returns "" for a missing key, so absent fields become empty strings rather
            // than null.
            String instruction = object.optString("instruction");
            String papermainid = object.optString("papermainid");
            String papermainname = object.optString("papermainname");
            String resultUrl = object.optString("resultUrl");
            String flag = object.optString("flag");
            // optJSONArray returns null when questionList is missing or is not an array; the loop
            // below calls length() on it.
            JSONArray questionJSONArray = object.optJSONArray("questionList");
            ArrayList topiclist = new ArrayList<TopicAsLocal>();
            for (int k = 0; k < questionJSONArray.length(); k++) {
                // Each element is handed to gson.fromJson as its JSON text and read as a
                // TopicAsLocal.
                topiclist.add(gson.fromJson(questionJSONArray.getString(k), TopicAsLocal.class));
            }
            qnAsLocalList.add(new QnAsLocal(starttimeStr, endtimeStr, instruction, papermainid, papermainname, topiclist,
                    resultUrl, flag));
        }
        return qnAsLocalList;
    }

    public ArrayList getTopicList() {
        return topicList;
    }

    public String getStarttimeStr() {
        return starttimeStr;
    }

    public String getEndtimeStr() {
        return endtimeStr;
    }

    public String getFlag() {
        return flag;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getPapermainid() {
        return papermainid;
    }

    public String getPapermainname() {
        return papermainname;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setTopicList(ArrayList topicList) {
        this.topicList = topicList;
    }

    public void setStarttimeStr(String starttimeStr) {
        this.starttimeStr = starttimeStr;
    }

    public void setEndtimeStr(String endtimeStr) {
        this.endtimeStr = endtimeStr;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setPapermainid(String papermainid) {
        this.papermainid = papermainid;
    }

    public void setPapermainname(String papermainname) {
        this.papermainname = papermainname;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }
}
