/*
 * Static logging shim that forwards each message to TrendLibrary.myTrend, which must be set first.
 */
package com.lorrenia.trending_module.logs;

import com.lorrenia.trending_module.TrendLibrary;

public abstract class ExTrendLog {

    public static void ShowELog(String className, String textToLog) {
        {
            TrendLibrary.myTrend.printLogForTrendModule(className, textToLog);
        }
    }
}
