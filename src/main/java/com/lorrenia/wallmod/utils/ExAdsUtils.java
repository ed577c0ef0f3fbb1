/*
 * Static helpers for ad reporting: sendAdsData passes four strings to ExAdsService as intent
 * extras. The class also holds a main-thread handler, two executors and two static request lists.
 */
package com.lorrenia.wallmod.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.wallmod.services.ExAdsService;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExAdsUtils {

    /**
     * Each argument becomes an intent extra, under fixed keys or a shared key constant; the
     * service is started with the caller's context.
     */
    public static void sendAdsData(Context context, String ad_id,String ad_type,String request_type,String screen_type){
        Intent sendDataTOServer=new Intent(context, ExAdsService.class);
        sendDataTOServer.putExtra("Ad_ID",ad_id);
        sendDataTOServer.putExtra("Ad_Type",ad_type);
        sendDataTOServer.putExtra("Request_Type",request_type);
        sendDataTOServer.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE,screen_type);
        context.startService(sendDataTOServer);
    }

    public static void destroyApplovinNativeAds(){
    }

    /**
     * Posts work to the main thread.
     */
    static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs submitted tasks one at a time, in the order they were submitted.
     */
    static ExecutorService executor= Executors.newSingleThreadExecutor();


    /**
     * The queue has no bound, so extra tasks wait in it rather than adding threads, and at most
     * the 5 core threads run at once.
     */
    private static final Executor poolExecutor = new ThreadPoolExecutor(5,
            128,1,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    // ---------------------------------------------------------------
    //                    Variable Objects
    //----------------------------------------------------------------
        private static ArrayList<ArrayList<ExRequestModel>> requestAdsList=new ArrayList<>();
        private static ArrayList<ArrayList<ExRequestModel>> FailedAdsList=new ArrayList<>();

}
