/*
 * Holds three user-facing Volley error messages as mutable static strings, with the same text as
 * the fields in ExWallApiRequests.
 */
package com.lorrenia.wallmod.api;

public abstract class ExWallVollyError {
    public static String NETWORK_ERROR = "Please check your network and try again.";
    public static String TIMEOUT_ERROR = "Time out.Please try again.";
    public static String SERVER_ERROR = "Server Error,Please try again.";
}
