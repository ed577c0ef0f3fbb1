/*
 * Passes the string to the resources-module decoder; if that throws, it prints the stack trace and
 * returns the input unchanged.
 */
package com.lorrenia.wallmod.utils;

public abstract class EncodeUtils {

    public static String decodeString(String encodedString) {

        try {
            return com.lorrenia.resources.utils.EncodeUtils.decodeString(encodedString);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return encodedString;
    }
}
