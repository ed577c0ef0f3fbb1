/*
 * Holds one process-wide pool of 12 threads that callers share, including the geocoding lookup in
 * ExGeocoderUtils.
 */
package com.lorrenia.utils_module;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExThreadsUtil {


    private static final ExecutorService mExecutorService = Executors.newFixedThreadPool(12);

    public static ExecutorService getAppExecutor() {

        return mExecutorService;
    }
}
