package com.belsario.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home pages' methods: banners, news and their types, the services offered to everyone and
 * each user's subscriptions to them, shortcuts, the school overview, service reports, app usage,
 * and the digital archives. Records: "home".
 */
final class HomeMethods {

    static void register(PortalStandIn portal) {
        JsonObject home = portal.data.getAsJsonObject("home");
        Map<String, JsonArray> subscriptions = new ConcurrentHashMap<String, JsonArray>();
        Map<String, Integer> usage = new ConcurrentHashMap<String, Integer>();
        CopyOnWriteArrayList<String> reports = new CopyOnWriteArrayList<String>();

        portal.method("getBanner", call -> {
            JsonArray banners = new JsonArray();
            for (JsonElement element : home.getAsJsonArray("banners")) {
                JsonObject record = element.getAsJsonObject();
                JsonObject banner = news(portal, record);
                banner.getAsJsonArray("imageUrls").add(portal.url() + record.get("image").getAsString());
                banners.add(banner);
            }
            return banners.toString();
        });

        // One page ("page" from 1, "size") of the news of one category ("type"), in the records'
        // order, newest first.
        portal.method("getNewsList", call -> {
            JsonArray all = new JsonArray();
            for (JsonElement element : home.getAsJsonArray("news")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("category").getAsString().equals(call.param("type"))) {
                    JsonObject item = news(portal, record);
                    item.addProperty("time", record.get("time").getAsString());
                    item.addProperty("source", record.get("source").getAsString());
                    for (JsonElement image : record.getAsJsonArray("images")) {
                        item.getAsJsonArray("imageUrls").add(portal.url() + image.getAsString());
                    }
                    item.addProperty("type", item.getAsJsonArray("imageUrls").size());
                    all.add(item);
                }
            }
            int size = Integer.parseInt(call.param("size"));
            int start = (Integer.parseInt(call.param("page")) - 1) * size;
            JsonArray items = new JsonArray();
            for (int i = start; i < all.size() && i < start + size; i++) {
                items.add(all.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("totalPages", (all.size() + size - 1) / size);
            reply.add("items", items);
            return reply.toString();
        });

        portal.method("getSubscribedService", call -> categories("我的服务",
                services(portal, home, subscribed(home, subscriptions, call), true)));

        // The services offered to everyone, signed in or not.
        portal.method("getCommonService", call -> categories("常用服务",
                services(portal, home, home.getAsJsonArray("common"), true)));

        // The news categories, with their ids ("type" of getNewsList) and names.
        portal.method("getNewsType", call -> home.getAsJsonArray("newsTypes").toString());

        portal.method("getShortcut", call -> {
            JsonArray shortcuts = new JsonArray();
            for (JsonElement element : home.getAsJsonArray("shortcuts")) {
                JsonObject shortcut = element.getAsJsonObject().deepCopy();
                String url = shortcut.get("url").getAsString();
                shortcut.addProperty("url", url.isEmpty() ? "" : portal.url() + url);
                shortcuts.add(shortcut);
            }
            return shortcuts.toString();
        });

        portal.method("getSubscribe", call -> {
            JsonArray ids = subscribed(home, subscriptions, call);
            JsonObject reply = new JsonObject();
            reply.add("subscribed", services(portal, home, ids, true));
            reply.add("others", services(portal, home, ids, false));
            return reply.toString();
        });

        // "ids": the subscribed services' ids in their order, comma-separated.
        portal.method("saveSubscribe", call -> {
            JsonArray ids = new JsonArray();
            for (String id : call.param("ids").split(",")) {
                if (!id.isEmpty()) {
                    if (service(home, Integer.parseInt(id)) == null) {
                        return "没有编号为" + id + "的服务";
                    }
                    ids.add(Integer.parseInt(id));
                }
            }
            subscriptions.put(user(call).get("userName").getAsString(), ids);
            return "1";
        });

        portal.method("getSchoolInfo", call -> portal.url() + home.get("schoolInfo").getAsString());

        portal.method("saveServiceInfo", call -> {
            reports.add(call.param("info"));
            return "1";
        });

        // Counts the user's uses of the app item "id"; answers the count.
        portal.method("saveAppUsage", call -> {
            String key = user(call).get("userName").getAsString() + "/" + call.param("id");
            return String.valueOf(usage.merge(key, 1, Integer::sum));
        });

        // The archives menus open to the token's user: none without permission.
        portal.method("archivesLogin", call -> menus(home, call).toString());

        portal.method("getPersonnelList", call -> menus(home, call).size() == 0
                ? new JsonArray().toString() : home.getAsJsonArray("personnel").toString());
    }

    private static JsonObject user(Call call) {
        if (call.user == null) {
            throw new IllegalArgumentException("no apptoken");
        }
        return call.user;
    }

    /** A news item or banner: title, absolute url, and an empty list of images. */
    private static JsonObject news(PortalStandIn portal, JsonObject record) {
        JsonObject item = new JsonObject();
        item.addProperty("title", record.get("title").getAsString());
        item.addProperty("url", portal.url() + record.get("url").getAsString());
        item.add("imageUrls", new JsonArray());
        return item;
    }

    private static JsonArray subscribed(JsonObject home, Map<String, JsonArray> subscriptions,
            Call call) {
        JsonArray ids = subscriptions.get(user(call).get("userName").getAsString());
        return ids != null ? ids : home.getAsJsonArray("subscribed");
    }

    /** A list of one category of services, of that name. */
    private static String categories(String name, JsonArray items) {
        JsonObject category = new JsonObject();
        category.addProperty("name", name);
        category.add("items", items);
        JsonArray categories = new JsonArray();
        categories.add(category);
        return categories.toString();
    }

    private static JsonObject service(JsonObject home, int id) {
        for (JsonElement service : home.getAsJsonArray("services")) {
            if (service.getAsJsonObject().get("id").getAsInt() == id) {
                return service.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The services of those ids in their order (in true), or the other services in the records'
     * order (in false), with absolute addresses.
     */
    private static JsonArray services(PortalStandIn portal, JsonObject home, JsonArray ids,
            boolean in) {
        JsonArray records = new JsonArray();
        if (in) {
            for (JsonElement id : ids) {
                records.add(service(home, id.getAsInt()));
            }
        } else {
            for (JsonElement service : home.getAsJsonArray("services")) {
                if (!ids.contains(service.getAsJsonObject().get("id"))) {
                    records.add(service);
                }
            }
        }
        JsonArray items = new JsonArray();
        for (JsonElement element : records) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("iconUrl", portal.url() + item.remove("icon").getAsString());
            for (String key : new String[] {"url", "downloadUrl"}) {
                if (item.has(key)) {
                    item.addProperty(key, portal.url() + item.get(key).getAsString());
                }
            }
            items.add(item);
        }
        return items;
    }

    private static JsonArray menus(JsonObject home, Call call) {
        JsonElement menus = home.getAsJsonObject("archivesMenus")
                .get(user(call).get("userId").getAsString());
        return menus != null ? menus.getAsJsonArray() : new JsonArray();
    }
}
