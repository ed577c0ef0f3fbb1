/*
 * Static wrappers around android.util.Log. ShowLog always writes a debug entry, while the other
 * three methods write only when ExApiUrls.isLogShow is true; printLogInFile logs at error level
 * with the current date, time and tag prepended to the message.
 */
package com.lordador.Logs;

import android.util.Log;

import com.lorrenia.resources.api.ExApiUrls;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class MyLog {
	public static void ShowLog(String tag, String msg) {
			Log.d(tag, msg);
	}

	public static void ShowELog(String tag,String msg){
		// Any exception while reading the flag or logging is swallowed, so callers never see one.
		try{
			if(ExApiUrls.isLogShow)
		Log.e(tag, msg);
		}catch(Exception e){}
	}
	
	public static void ShowDebuggerLog(String tag,String msg){
		try{
			if(ExApiUrls.isLogShow)
				Log.d(tag, msg);
		}catch(Exception e){}
	}

	public static void printLogInFile(final String tag,final String msg) {
		try {
			if (ExApiUrls.isLogShow){

				// Example: a call at 14:05:09 on the 3rd of March logs "03/03/… 14:05:09 tag msg".
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String currentDateandTime = sdf.format(new Date());

				Log.e(tag, currentDateandTime + " " + tag + " " + msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
