package com.belsario.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The portal stand-in's library: the book card (jyxxb, XML) and the reader info, borrowed books,
 * debts, pre-arrivals and search (JSON: "key" maps each column to a field or label, "value" holds
 * the rows), from the records under "library". Rows belong to the user their "reader" column
 * names.
 */
final class LibraryMethods {

    static void register(PortalStandIn portal) {
        JsonObject library = portal.data.getAsJsonObject("library");
        portal.method("jyxxb", call -> {
            String user = call.param("username");
            String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest(user.getBytes(StandardCharsets.UTF_8))));
            if (!sign.equals(call.param("strKey"))) {
                return "<root><error>校验失败</error></root>";
            }
            StringBuilder xml = new StringBuilder("<root>");
            for (JsonObject row : rows(library.getAsJsonArray("cards"), "reader", user)) {
                xml.append("<msg>");
                for (String field : row.keySet()) {
                    if (!field.equals("reader")) {
                        xml.append('<').append(field).append('>')
                                .append(PortalStandIn.escape(row.get(field).getAsString()))
                                .append("</").append(field).append('>');
                    }
                }
                xml.append("</msg>");
            }
            return xml.append("</root>").toString();
        });
        portal.method("getreader", call -> {
            JsonObject table = library.getAsJsonObject("readers");
            List<JsonObject> rows = rows(table.getAsJsonArray("value"), "reader", call.plain("userName"));
            // One reader, one row: its value is that row itself; an unknown reader gets no keys.
            JsonObject reply = new JsonObject();
            reply.add("key", rows.isEmpty() ? new JsonObject() : table.get("key"));
            reply.add("value", rows.isEmpty() ? new JsonObject() : rows.get(0));
            return reply.toString();
        });
        for (String[] method : new String[][] {{"getCircs", "circs"}, {"getDebts", "debts"},
                {"getPregArrivals", "pregArrivals"}}) {
            portal.method(method[0], call -> table(library.getAsJsonObject(method[1]),
                    "reader", call.plain("userName")));
        }
        portal.method("getBook", call -> {
            JsonObject books = library.getAsJsonObject("books");
            JsonElement column = books.getAsJsonObject("types").get(call.plain("type"));
            return table(books, column == null ? "" : column.getAsString(), call.plain("value"));
        });
    }

    /**
     * The table's key and the rows whose column holds the text: all of it in the reader column,
     * a part of it elsewhere.
     */
    private static String table(JsonObject table, String column, String text) {
        JsonArray value = new JsonArray();
        for (JsonObject row : rows(table.getAsJsonArray("value"), column, text)) {
            value.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("key", table.get("key"));
        reply.add("value", value);
        return reply.toString();
    }

    private static List<JsonObject> rows(JsonArray rows, String column, String text) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : rows) {
            JsonElement cell = element.getAsJsonObject().get(column);
            if (cell != null && (column.equals("reader") ? cell.getAsString().equals(text)
                    : !text.isEmpty() && cell.getAsString().contains(text))) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }
}
