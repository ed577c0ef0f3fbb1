/*
 * A View that covers an activity's whole content area as an overlay: attach2Window builds one and
 * adds it to the android.R.id.content root at MATCH_PARENT both ways. It holds a list of
 * explosions read in onDraw and a two-entry expand inset filled once at construction.
 */
package com.lorrenia.explurgercamera_module.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ExplosionField extends View {

    private List<Object> mExplosions = new ArrayList<>();
    private int[] mExpandInset = new int[2];

    public ExplosionField(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Both entries get the same value, what ExplosionUtils.dp2Px returns for 32.
        Arrays.fill(mExpandInset, ExplosionUtils.dp2Px(32));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No explosion type is kept, so any stored element fails the type check
        Iterator<Object> iterator = mExplosions.iterator();
        // Only the first element is examined; an empty list draws nothing, and a null first
        // element ends in the NullPointerException raised by throw null.
        if (iterator.hasNext()) {
            if (iterator.next() != null) throw new ClassCastException();
            throw null;
        }
    }

    public static ExplosionField attach2Window(Activity activity){
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        ExplosionField explosionField = new ExplosionField(activity);
        // Added as the last child, so it is drawn above the existing content and gets the full
        // content size.
        rootView.addView(explosionField, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        return explosionField;
    }
}
