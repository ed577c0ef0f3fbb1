package com.lorrenia.resources.fragments;

/**
 * The sheet that explains why a post is covered (blocked or sensitive content): a heading and four
 * HTML blocks with links to the terms, as BSheetVideoMuteUnmuteFragment shows them.
 */
public class BSheetContentModerationFragment extends BSheetVideoMuteUnmuteFragment {

    public BSheetContentModerationFragment() {
    }

    public BSheetContentModerationFragment(ExBottomSheetUtilsCallback exBottomSheetUtilsCallback) {
        super(exBottomSheetUtilsCallback);
    }

    public interface ExBottomSheetUtilsCallback extends BSheetVideoMuteUnmuteFragment.ExBottomSheetUtilsCallback {
    }
}
