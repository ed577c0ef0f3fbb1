/*
 * Builds preconfigured showcase sequences and clears stored showcase state, both through one
 * shared instance made when the class loads. Each call to getMaterialShowcaseSequence creates a
 * new config and sequence, so settings never carry over between sequences except through
 * SHOWCASE_DELAY.
 */
package com.lordador.showcaseview.utils;

import android.app.Activity;

import com.lordador.showcaseview.MaterialShowcaseSequence;
import com.lordador.showcaseview.MaterialShowcaseView;
import com.lordador.showcaseview.ShowcaseConfig;

public class ShowCaseUtils {

    public enum ShowcaseAction {
        onSkip("onSkip"), onByPass("onByPass"), onDismiss("onDismiss"), onShow("onShow");

        private String action;

        public String getAction() {
            return action;
        }

        ShowcaseAction(String action) {
            this.action = action;
        }
    }

    /**
     * Public and mutable on the shared instance: a new value changes the delay of every sequence
     * built afterwards, but not of sequences already built.
     */
    public int SHOWCASE_DELAY = 300;
    private static ShowCaseUtils showCaseUtils = new ShowCaseUtils();

    private ShowCaseUtils() {

    }

    public static ShowCaseUtils getInstance() {
        return showCaseUtils;
    }

    public MaterialShowcaseSequence getMaterialShowcaseSequence(Activity mActivity, String sequenceID) {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(SHOWCASE_DELAY);
        // Fade duration is fixed at 500, while the delay comes from the field; with the default
        // field value each sequence waits 300 before showing.
        config.setFadeDuration(500);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(mActivity, sequenceID);
        sequence.setConfig(config);
        // The same ID is used both to construct the sequence and to mark it single-use.
        sequence.singleUse(sequenceID);
        return sequence;
    }

    public void resetAllShowCaseViewSequence(Activity mActivity) {

        try {
            MaterialShowcaseView.resetAll(mActivity);

        } catch (Exception e) {

        }
    }
}
