package com.quabelio.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The body of every server request: Gson turns it into the JSON object the callers add their properties to. */
public class API {

    public static String toBase64(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
