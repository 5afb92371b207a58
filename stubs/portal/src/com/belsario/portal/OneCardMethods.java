package com.belsario.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The portal stand-in's one-card methods, from data.json's "onecard" records: "accounts" maps an
 * account to its card id and balance, "bills" a card id to its bills, newest first.
 */
final class OneCardMethods {

    static void register(PortalStandIn portal) {
        JsonObject records = portal.data.getAsJsonObject("onecard");
        // The signed-in user's card id and balance; {} for another account or one without a card.
        portal.method("getBalance", call -> {
            JsonObject card = card(records, call);
            return card != null && call.plain("userName").equals(call.user.get("account").getAsString())
                    ? card.toString() : "{}";
        });
        // One page of the user's card's bills of one type, between two dates when given; a page
        // past the last one is empty.
        portal.method("getBills", call -> {
            JsonObject card = card(records, call);
            String start = call.plain("startDate");
            String end = call.plain("endDate");
            JsonArray matched = new JsonArray();
            if (card != null && card.get("ocid").getAsString().equals(call.plain("ocid"))) {
                for (JsonElement element : records.getAsJsonObject("bills").getAsJsonArray(call.plain("ocid"))) {
                    JsonObject bill = element.getAsJsonObject();
                    String day = bill.get("date").getAsString().substring(0, 10);
                    if (bill.get("type").getAsString().equals(call.plain("type"))
                            && (start.isEmpty() || day.compareTo(start) >= 0)
                            && (end.isEmpty() || day.compareTo(end) <= 0)) {
                        matched.add(bill);
                    }
                }
            }
            int page = Integer.parseInt(call.plain("page"));
            int size = Integer.parseInt(call.plain("size"));
            JsonArray reply = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(matched.size(), page * size); i++) {
                reply.add(matched.get(i));
            }
            return reply.toString();
        });
    }

    /** The card of the token's user, or null. */
    private static JsonObject card(JsonObject records, Call call) {
        return call.user == null ? null
                : records.getAsJsonObject("accounts").getAsJsonObject(call.user.get("account").getAsString());
    }
}
