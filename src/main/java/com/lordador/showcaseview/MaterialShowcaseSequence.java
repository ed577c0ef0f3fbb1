/*
 * Runs a list of showcase views one at a time. start shows the item at the current position, and
 * each dismissal, reported back through IShowcaseListener, advances the position and shows the
 * next item. With an id, the position is stored in the showcase preferences under "status_" plus
 * the id after each step, and start resumes from it. The value -1 marks the run as done and is
 * stored on reaching the end, on a finishing activity, or on a skip. Items must be added before
 * start.
 */
package com.lordador.showcaseview;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows showcase views one after another. A single-use sequence remembers (by its id) how far it
 * got, so it resumes there and, once finished or skipped, never shows again until resetAll.
 */
public class MaterialShowcaseSequence implements IShowcaseListener {

    /**
     * Stored value for a finished or skipped sequence; it can't clash with a position, which never
     * goes below zero.
     */
    static final int SEQUENCE_FINISHED = -1;

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);

        void onSkip(MaterialShowcaseView itemView, int position);
    }

    private final Activity mActivity;
    private final List<MaterialShowcaseView> mShowcaseQueue = new ArrayList<>();
    private String mSingleUseId = null;
    private ShowcaseConfig mConfig = null;
    private int mSequencePosition = 0;
    private OnSequenceItemShownListener mOnItemShownListener;
    private OnSequenceItemDismissedListener mOnItemDismissedListener;

    /**
     * The id always goes through singleUse, so a sequence built here is single-use unless
     * singleUse(null) is called later.
     */
    public MaterialShowcaseSequence(Activity activity, String sequenceID) {
        mActivity = activity;
        singleUse(sequenceID);
    }

    public MaterialShowcaseSequence singleUse(String sequenceID) {
        mSingleUseId = sequenceID;
        return this;
    }

    public void setConfig(ShowcaseConfig config) {
        mConfig = config;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        mOnItemShownListener = listener;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        mOnItemDismissedListener = listener;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView sequenceItem) {
        // The config's delay is copied into the item only when it is added, so setConfig must come
        // before addSequenceItem to take effect.
        if (mConfig != null) sequenceItem.setDelay(mConfig.getDelay());
        mShowcaseQueue.add(sequenceItem);
        return this;
    }

    private SharedPreferences prefs() {
        return mActivity.getSharedPreferences(MaterialShowcaseView.PREFS_NAME, Activity.MODE_PRIVATE);
    }

    private void saveStatus(int status) {
        // Without an id nothing is stored, and the sequence starts from item 0 each time.
        if (mSingleUseId != null) prefs().edit().putInt("status_" + mSingleUseId, status).apply();
    }

    public boolean hasFired() {
        // A missing key reads as 0, the first item, so a sequence that was never started counts as
        // not fired.
        return mSingleUseId != null && prefs().getInt("status_" + mSingleUseId, 0) == SEQUENCE_FINISHED;
    }

    public void start() {
        if (hasFired()) return;
        // Resumes from the saved position. For example, after two items were dismissed the saved
        // value is 2, and the third item shows first.
        if (mSingleUseId != null) mSequencePosition = prefs().getInt("status_" + mSingleUseId, 0);
        showNextItem();
    }

    private void showNextItem() {
        // Running past the last item, or an activity that is closing, ends the run. With an empty
        // queue, start stores -1 straight away.
        if (mSequencePosition >= mShowcaseQueue.size() || mActivity.isFinishing()) {
            saveStatus(SEQUENCE_FINISHED);
            return;
        }
        MaterialShowcaseView item = mShowcaseQueue.get(mSequencePosition);
        // Registers this sequence on the item so its show and dismiss events reach the callbacks
        // below.
        item.addShowcaseListener(this);
        item.show(mActivity);
    }

    @Override
    public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
        if (mOnItemShownListener != null) mOnItemShownListener.onShow(showcaseView, mSequencePosition);
    }

    @Override
    public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
        // A skip ends the whole sequence: -1 is stored and no further item is shown.
        if (showcaseView.wasSkipped()) {
            saveStatus(SEQUENCE_FINISHED);
            if (mOnItemDismissedListener != null) mOnItemDismissedListener.onSkip(showcaseView, mSequencePosition);
            return;
        }
        if (mOnItemDismissedListener != null) mOnItemDismissedListener.onDismiss(showcaseView, mSequencePosition);
        // The advanced position is stored before the next item shows, so leaving now resumes at
        // that item.
        mSequencePosition++;
        saveStatus(mSequencePosition);
        showNextItem();
    }
}
