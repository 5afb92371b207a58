package com.belsario.portal;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * One SOAP call to the portal stand-in: its parameters by name, and the user its token belongs
 * to (null for a call without apptoken).
 */
public class Call {
    final Map<String, String> params;
    final JsonObject user;

    Call(Map<String, String> params, JsonObject user) {
        this.params = params;
        this.user = user;
    }

    /** A parameter as sent, "" when absent. */
    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /**
     * A parameter the app encrypted with its token (core.util.CipherUtil: AES, ECB, PKCS5
     * padding, keyed by the token's MD5, in Base64), decrypted; "" when absent.
     */
    String plain(String name) throws Exception {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            return "";
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5")
                .digest(param("apptoken").getBytes("UTF-8")), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(value)), "UTF-8");
    }
}
