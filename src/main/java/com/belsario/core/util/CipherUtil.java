package com.belsario.core.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request values with the app token: AES (ECB, PKCS5 padding) keyed by the token's MD5,
 * in Base64. The portal decrypts them with the same token.
 */
public class CipherUtil {

    public static String encrypt(String value, String token) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(token.getBytes("UTF-8")), "AES"));
        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
