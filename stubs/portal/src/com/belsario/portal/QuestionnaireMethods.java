package com.belsario.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The portal stand-in's questionnaires: a user's published questionnaires, page by page, with
 * the answers each user gave, and the questionnaires users publish. Records: "questionnaires"
 * (each with the login names of its "users" and its questionList); answers and published
 * questionnaires stay in memory.
 */
final class QuestionnaireMethods {
    static final String NOT_YOURS = "用户与令牌不符";

    static void register(PortalStandIn portal) {
        // login name -> ids of the questionnaires answered -> the answers given
        Map<String, Map<String, JsonArray>> answers = new ConcurrentHashMap<String, Map<String, JsonArray>>();

        portal.method("getExamList", call -> {
            String user = owner(call);
            if (user == null) {
                return NOT_YOURS;
            }
            int start = Integer.parseInt(call.plain("start"));
            int size = Integer.parseInt(call.plain("size"));
            List<JsonObject> mine = questionnaires(portal, user);
            Map<String, JsonArray> given = answers.getOrDefault(user, new ConcurrentHashMap<String, JsonArray>());
            JsonArray page = new JsonArray();
            for (int i = (start - 1) * size; i >= 0 && i < Math.min(mine.size(), start * size); i++) {
                JsonObject qn = mine.get(i).deepCopy();
                qn.remove("users");
                qn.addProperty("resultUrl", portal.url() + qn.get("resultUrl").getAsString());
                qn.addProperty("flag", given.containsKey(qn.get("papermainid").getAsString()) ? "1" : "0");
                page.add(qn);
            }
            return page.toString();
        });

        // answer: [{"key": question id, "value": answer}, ...] for one questionnaire of the user
        portal.method("submitExamAnswer", call -> {
            String user = owner(call);
            if (user == null) {
                return NOT_YOURS;
            }
            JsonArray given = JsonParser.parseString(call.plain("answer")).getAsJsonArray();
            String first = given.size() == 0 ? "" : given.get(0).getAsJsonObject().get("key").getAsString();
            for (JsonObject qn : questionnaires(portal, user)) {
                for (JsonElement question : qn.getAsJsonArray("questionList")) {
                    if (question.getAsJsonObject().get("questionid").getAsString().equals(first)) {
                        answers.computeIfAbsent(user, u -> new ConcurrentHashMap<String, JsonArray>())
                                .put(qn.get("papermainid").getAsString(), given);
                        return "success";
                    }
                }
            }
            return "问卷不存在";
        });

        // json: the app's Questionnaire; it is listed to its maker from then on
        portal.method("submitExam", call -> {
            String user = owner(call);
            if (user == null) {
                return NOT_YOURS;
            }
            JsonElement made = JsonParser.parseString(call.plain("json"));
            if (!made.isJsonObject() || !made.getAsJsonObject().has("qn_name")) {
                return "问卷不存在";
            } else if (made.getAsJsonObject().getAsJsonArray("qn_topics").size() == 0) {
                return "问卷至少需要一道题目";
            }
            JsonArray all = portal.data.getAsJsonArray("questionnaires");
            synchronized (all) {
                all.add(publish(made.getAsJsonObject(), user, all.size() + 1));
            }
            return "success";
        });
    }

    /** The published list's type of each of the app's QT_* codes: single, multiple, text, stars. */
    static final Map<Integer, String> TYPES = Map.of(8, "0", 16, "1", 12, "2", 24, "3");

    /**
     * A questionnaire the user made (the app's Questionnaire: qn_name, qn_intro, qn_topics of
     * qt_name, qt_type, qt_selection, qt_maxsel), as a record published to that user for 30 days.
     */
    static JsonObject publish(JsonObject made, String user, int number) {
        String id = "qn-new" + number;
        JsonObject qn = new JsonObject();
        qn.addProperty("papermainid", id);
        qn.addProperty("papermainname", made.get("qn_name").getAsString());
        qn.addProperty("instruction", made.has("qn_intro") ? made.get("qn_intro").getAsString() : "");
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        qn.addProperty("starttimeStr", LocalDateTime.now().format(format));
        qn.addProperty("endtimeStr", LocalDateTime.now().plusDays(30).format(format));
        qn.addProperty("resultUrl", "/page/result-" + id);
        JsonArray users = new JsonArray();
        users.add(user);
        qn.add("users", users);
        JsonArray questions = new JsonArray();
        for (JsonElement element : made.getAsJsonArray("qn_topics")) {
            JsonObject topic = element.getAsJsonObject();
            String type = TYPES.get(topic.get("qt_type").getAsInt());
            JsonObject question = new JsonObject();
            question.addProperty("questionid", id + "-" + (questions.size() + 1));
            question.addProperty("title", topic.get("qt_name").getAsString());
            question.addProperty("type", type);
            question.addProperty("items", topic.has("qt_selection") ? topic.get("qt_selection").getAsString() : "");
            question.addProperty("maxItem", "1".equals(type) ? topic.get("qt_maxsel").getAsString() : "");
            questions.add(question);
        }
        qn.add("questionList", questions);
        return qn;
    }

    /**
     * The login name of the token's user; null when the request's userName (an account, encrypted)
     * names someone else.
     */
    static String owner(Call call) throws Exception {
        return call.plain("userName").equals(call.user.get("account").getAsString())
                ? call.user.get("userName").getAsString() : null;
    }

    /** The questionnaires published to that user, in the records' order. */
    static List<JsonObject> questionnaires(PortalStandIn portal, String user) {
        List<JsonObject> mine = new ArrayList<JsonObject>();
        JsonArray all = portal.data.getAsJsonArray("questionnaires");
        synchronized (all) {
            for (JsonElement qn : all) {
                for (JsonElement to : qn.getAsJsonObject().getAsJsonArray("users")) {
                    if (to.getAsString().equals(user)) {
                        mine.add(qn.getAsJsonObject());
                    }
                }
            }
        }
        return mine;
    }
}
