package com.belsario.portal;

import com.google.gson.JsonObject;

/**
 * The portal stand-in's login: the user's session with a new token, or a message.
 */
final class CoreMethods {

    static void register(PortalStandIn portal) {
        portal.method("login", call -> {
            JsonObject user = portal.user(call.param("userName"));
            JsonObject reply = new JsonObject();
            if (user == null || !user.get("password").getAsString().equals(call.param("passWord"))) {
                reply.addProperty("message", "用户名或密码错误");
                return reply.toString();
            }
            for (String key : user.keySet()) {
                if (!key.equals("password")) {
                    reply.add(key, user.get(key));
                }
            }
            reply.addProperty("token", portal.issueToken(user));
            return reply.toString();
        });
    }
}
