package com.belsario.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

/**
 * The portal stand-in's idle-classroom services, from the "classroom" records: the campuses, the
 * classroom categories, each term's class periods in order (keyed by xn-xq), and the rooms with
 * the periods taken on each date. Each reply is XML: a list element holding one item per row.
 */
final class ClassroomMethods {

    static void register(PortalStandIn portal) {
        JsonObject records = portal.data.getAsJsonObject("classroom");
        portal.method("ICampus", call -> items(records.getAsJsonArray("campuses"), "xqdm", "xqmc"));
        portal.method("IClassroomCategory",
                call -> items(records.getAsJsonArray("categories"), "jslbdm", "jslb"));
        portal.method("IClassPeriodTime", call -> {
            JsonArray periods = records.getAsJsonObject("periods")
                    .getAsJsonArray(call.plain("xn") + "-" + call.plain("xq"));
            return items(periods == null ? new JsonArray() : periods, "jcmc");
        });
        portal.method("getTeachingSiteIdle", call -> {
            // The date comes as the app sends it (month and day not padded); the start period is
            // a period's number in the term's list, counted from 1.
            String[] ymd = call.plain("kssj").split("-");
            String date = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
                    Integer.parseInt(ymd[2])).toString();
            JsonPrimitive start = new JsonPrimitive(Integer.parseInt(call.plain("ksjc")));
            JsonArray free = new JsonArray();
            for (JsonElement element : records.getAsJsonArray("rooms")) {
                JsonObject room = element.getAsJsonObject();
                JsonArray taken = room.getAsJsonObject("occupied").getAsJsonArray(date);
                if (room.get("xqdm").getAsString().equals(call.plain("xqdm"))
                        && room.get("jslbdm").getAsString().equals(call.plain("jslbdm"))
                        && (taken == null || !taken.contains(start))) {
                    free.add(room);
                }
            }
            return items(free, "jsmc", "lh", "zws");
        });
    }

    /** The rows as XML items, each with the named fields as children. */
    private static String items(JsonArray rows, String... fields) {
        StringBuilder xml = new StringBuilder("<list>");
        for (JsonElement row : rows) {
            xml.append("<item>");
            for (String field : fields) {
                xml.append('<').append(field).append('>')
                        .append(PortalStandIn.escape(row.getAsJsonObject().get(field).getAsString()))
                        .append("</").append(field).append('>');
            }
            xml.append("</item>");
        }
        return xml.append("</list>").toString();
    }
}
