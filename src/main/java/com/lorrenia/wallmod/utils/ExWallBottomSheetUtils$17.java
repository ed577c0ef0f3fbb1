/*
 * Runnable that captures everything needed to show a post's menu sheet and, when run, first loads
 * menu data through WallBSMenuUtil.setDataFromDb on whatever thread runs it. It then posts
 * ExWallBottomSheetUtils$17$1 to the activity's UI thread, which reads these fields to build and
 * show the sheet. That order means the menu lists are built only after the data load returns.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.wallmod.bottomsheetUtils.WallBSMenuUtil;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.facebook.litho.ComponentContext;

class ExWallBottomSheetUtils$17 implements Runnable {
    final /* synthetic */ Activity val$context;
    final /* synthetic */ ResponseListener val$responceLisnter;
    final /* synthetic */ ExWallDialog val$dialog;
    final /* synthetic */ Fragment val$fragment;
    final /* synthetic */ FragmentManager val$fragmentManager;
    final /* synthetic */ boolean val$isSpreadMode;
    final /* synthetic */ FeedsModel val$model;
    final /* synthetic */ String val$privateKey;
    final /* synthetic */ View val$postView;
    final /* synthetic */ String val$screen;
    final /* synthetic */ String val$tokenKey;
    final /* synthetic */ ComponentContext val$componentContext;
    final /* synthetic */ WallClicksListener val$wallClicksListener;

    /**
     * Parameter order differs from field order: str is the screen, str2 the token key, str3 the
     * private key and z the spread-mode flag.
     */
    public ExWallBottomSheetUtils$17(Activity activity, String str, String str2, FeedsModel feedsModel, boolean z, Fragment fragment, String str3, ResponseListener responseListener, View view, FragmentManager fragmentManager, ExWallDialog extWallDialog, WallClicksListener wallClicksListener, ComponentContext cm) {
        this.val$context = activity;
        this.val$responceLisnter = responseListener;
        this.val$fragment = fragment;
        this.val$tokenKey = str2;
        this.val$isSpreadMode = z;
        this.val$model = feedsModel;
        this.val$screen = str;
        this.val$postView = view;
        this.val$privateKey = str3;
        this.val$fragmentManager = fragmentManager;
        this.val$dialog = extWallDialog;
        this.val$wallClicksListener = wallClicksListener;
        this.val$componentContext = cm;
    }

    public void run() {
        // Runs on the calling thread, which may be a background thread; all view work is deferred
        // to the UI thread below.
        WallBSMenuUtil.setDataFromDb(this.val$context);
        // If this is already the UI thread, Activity.runOnUiThread runs the sheet builder
        // immediately, otherwise it queues it.
        this.val$context.runOnUiThread(new ExWallBottomSheetUtils$17$1(this));
    }
}
