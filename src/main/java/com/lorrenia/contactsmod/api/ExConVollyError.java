/*
 * Holds the user-facing messages for four kinds of request failure: timeout, authentication,
 * server and network.
 */
package com.lorrenia.contactsmod.api;

public abstract class ExConVollyError {
	
	public static String TIMEOUT_ERROR="Time out.Please try again.";
	public static String AUTH_ERROR="Please try again.";
	public static String SERVER_ERROR="Server Error,Please try again.";
	public static String NETWORK_ERROR="Please check your network and try again.";

}
