package com.belsario.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The portal stand-in's questionnaires: a user's published questionnaires, page by page, with
 * the answers each user gave. Records: "questionnaires" (each with the login names of its
 * "users" and its questionList); answers stay in memory.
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
        for (JsonElement qn : portal.data.getAsJsonArray("questionnaires")) {
            for (JsonElement to : qn.getAsJsonObject().getAsJsonArray("users")) {
                if (to.getAsString().equals(user)) {
                    mine.add(qn.getAsJsonObject());
                }
            }
        }
        return mine;
    }
}
