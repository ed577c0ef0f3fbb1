package com.lorrenia.resources.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL-encodes text for the server (names, posts, storage object paths) and decodes it back, as
 * UTF-8.
 */
public abstract class EncodeUtils {

    public static String encodeString(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws IllegalArgumentException for text that is not validly encoded, such as a lone '%'.
     */
    public static String decodeString(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
