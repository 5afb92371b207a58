package com.belsario.portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The portal stand-in's QR codes: the official accounts of the records ("weixin") as the XML list
 * WeixinListParser reads, with absolute image URLs; a message without a list when there are none.
 */
final class WeixinMethods {

    static void register(PortalStandIn portal) {
        portal.method("getQRcode", call -> {
            JsonArray accounts = portal.data.has("weixin") ? portal.data.getAsJsonArray("weixin")
                    : new JsonArray();
            if (accounts.size() == 0) {
                return "<result><message>暂无公众号</message></result>";
            }
            StringBuilder xml = new StringBuilder("<weixins>");
            for (JsonElement element : accounts) {
                JsonObject account = element.getAsJsonObject();
                xml.append("<weixin>")
                        .append(field("name", account.get("name").getAsString()))
                        .append(field("unit", account.get("unit").getAsString()))
                        .append(field("headerUrl", portal.url() + account.get("header").getAsString()))
                        .append(field("qrUrl", portal.url() + account.get("qrcode").getAsString()))
                        .append("</weixin>");
            }
            return xml.append("</weixins>").toString();
        });
    }

    private static String field(String name, String value) {
        return "<" + name + ">" + PortalStandIn.escape(value) + "</" + name + ">";
    }
}
