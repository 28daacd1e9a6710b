/*
 * Produces an HS256 token in the compact JWT form. The fixed header and the object's JSON text are
 * each base64url-encoded and joined with a dot, and that joined text is signed with HMAC-SHA256
 * under the secret's UTF-8 bytes.
 */
package com.zenberix.livecore.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs data for the room server with the partner's app secret.
 */
public class LPEncryptorUtils {

    /**
     * URL-safe alphabet, no '=' padding and no line breaks, as the token format needs; without
     * NO_WRAP a long payload would gain newlines.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    /**
     * The object as a signed token: base64url(header).base64url(json).base64url(HMAC-SHA256).
     */
    public static String signString(JSONObject data, String secret) throws Exception {
        String header = Base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8), FLAGS);
        String payload = Base64.encodeToString(data.toString().getBytes(StandardCharsets.UTF_8), FLAGS);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] signature = mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + "." + Base64.encodeToString(signature, FLAGS);
    }
}
