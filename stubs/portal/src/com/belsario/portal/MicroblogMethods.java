package com.belsario.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The portal stand-in's microblog: the school's accounts, and one account's posts, newest first,
 * each with its author's profile; both paged (page from 1, size). Records: data.json "microblog".
 */
final class MicroblogMethods {

    static void register(PortalStandIn portal) {
        JsonObject microblog = portal.data.getAsJsonObject("microblog");
        portal.method("getAllMicroBolgIdOfSchool", call -> {
            JsonArray reply = new JsonArray();
            for (JsonObject account : page(microblog.getAsJsonArray("accounts"), call)) {
                JsonObject summary = new JsonObject();
                for (String key : new String[] {"userId", "name", "description"}) {
                    summary.add(key, account.get(key));
                }
                summary.addProperty("imageUrl", portal.url() + account.get("imageUrl").getAsString());
                summary.addProperty("backgroundUrl",
                        portal.url() + account.get("backgroundUrl").getAsString());
                reply.add(summary);
            }
            return reply.toString();
        });
        portal.method("getBolgUserTimeLine", call -> {
            JsonObject author = null;
            for (JsonElement account : microblog.getAsJsonArray("accounts")) {
                if (account.getAsJsonObject().get("userId").getAsString().equals(call.param("userId"))) {
                    author = account.getAsJsonObject();
                }
            }
            JsonArray posts = new JsonArray();
            if (author != null) {
                List<JsonObject> own = new ArrayList<JsonObject>();
                for (JsonElement post : microblog.getAsJsonArray("posts")) {
                    if (post.getAsJsonObject().get("userId").equals(author.get("userId"))) {
                        own.add(post.getAsJsonObject());
                    }
                }
                own.sort(Comparator.comparing((JsonObject post) -> post.get("time").getAsString())
                        .reversed());
                JsonObject user = new JsonObject();
                user.addProperty("avatarUrl", portal.url() + author.get("imageUrl").getAsString());
                for (String key : new String[] {"name", "nickname", "signature", "gender", "verified",
                        "followingCount", "fansCount"}) {
                    user.add(key, author.get(key));
                }
                for (JsonObject post : page(own, call)) {
                    JsonObject item = new JsonObject();
                    item.add("user", user);
                    item.add("time", post.get("time"));
                    item.add("place", post.get("place"));
                    item.add("content", post.get("content"));
                    String image = post.get("imageUrl").getAsString();
                    item.addProperty("imageUrl", image.isEmpty() ? "" : portal.url() + image);
                    posts.add(item);
                }
            }
            return posts.toString();
        });
    }

    /** The records of the page asked for: "page" counts from 1, "size" records a page. */
    private static List<JsonObject> page(Iterable<? extends JsonElement> records, Call call) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonElement record : records) {
            all.add(record.getAsJsonObject());
        }
        int size = Integer.parseInt(call.param("size"));
        int from = Math.min((Integer.parseInt(call.param("page")) - 1) * size, all.size());
        return all.subList(from, Math.min(from + size, all.size()));
    }
}
