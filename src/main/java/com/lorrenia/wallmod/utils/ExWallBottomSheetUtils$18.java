/*
 * Holds every value needed to build a wall post's options sheet and to act on a tapped item. Its
 * run calls WallBSMenuUtil.setDataFromDb and then posts ExWallBottomSheetUtils$18$1 to the
 * activity's UI thread. All fields are final and set once in the constructor. $18$1 reads them
 * both to choose the menu and to pass them on to WallBSMenuUtil.doWallItemClicks.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.wallmod.bottomsheetUtils.WallBSMenuUtil;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.facebook.litho.ComponentContext;

class ExWallBottomSheetUtils$18 implements Runnable {
    final Activity context;
    final String screen;
    final String tokenKey;
    final FeedsModel model;
    final ResponseListener responseListener;
    final FragmentManager fragmentManager;
    final String privateKey;
    final WallClicksListener wallClicksListener;
    final View postView;
    final ExWallDialog dialog;
    final boolean isFromWallList;
    final ComponentContext componentContext;

    public ExWallBottomSheetUtils$18(Activity context, String screen, String tokenKey, FeedsModel model, ResponseListener responseListener, FragmentManager fragmentManager, String privateKey, WallClicksListener wallClicksListener, View postView, ExWallDialog dialog, boolean isFromWallList, ComponentContext componentContext) {
        this.context = context;
        this.screen = screen;
        this.tokenKey = tokenKey;
        this.model = model;
        this.responseListener = responseListener;
        this.fragmentManager = fragmentManager;
        this.privateKey = privateKey;
        this.wallClicksListener = wallClicksListener;
        this.postView = postView;
        this.dialog = dialog;
        this.isFromWallList = isFromWallList;
        this.componentContext = componentContext;
    }

    @Override
    public void run() {
                // Runs on whatever thread executes this Runnable, and it finishes before any view
                // work starts.
                WallBSMenuUtil.setDataFromDb(context);

                // Menu building touches views, so it is posted to the UI thread; runOnUiThread
                // runs it at once if the caller is already there.
                context.runOnUiThread(new ExWallBottomSheetUtils$18$1(this));

    }
}
