/*
 * Shows a bottom sheet with a heading and four blocks of HTML text, all read from the fragment
 * arguments, in a dark or light layout chosen by the session's dark-mode flag. Link taps in the
 * second and fourth blocks log an analytics event and open TermServiceActivity, whatever URL was
 * tapped. Every dismissal reports false to the optional callback, whether it comes from the close
 * icon or another route. The callback lives only in a field, so a sheet the system rebuilds
 * through the empty constructor has none.
 */
package com.lorrenia.resources.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lordador.activitys.setting.TermServiceActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BSheetVideoMuteUnmuteFragment extends BottomSheetDialogFragment {
    private String mParam1;
    private String mParam2;
    String strContent = "", strHeading = "";
    ExBottomSheetUtilsCallback exBottomSheetUtilsCallback;

    public BSheetVideoMuteUnmuteFragment() {
    }

    /**
     * This is the only constructor that sets the listener, and it is not stored in the arguments,
     * so a fragment the system re-creates with the empty constructor has a null listener.
     */
    public BSheetVideoMuteUnmuteFragment(ExBottomSheetUtilsCallback exBottomSheetUtilsCallback) {
        this.exBottomSheetUtilsCallback = exBottomSheetUtilsCallback;
    }

    /**
     * Runs for any dismissal, including the close icon's dismiss() call, so the callback gets
     * false every time; the null check covers sheets built without a listener.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (exBottomSheetUtilsCallback != null) {
            exBottomSheetUtilsCallback.alertDialogCallback(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is built, so that the sheet theme applies to
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both layouts must contain every view id that onViewCreated looks up, or the casts and
        // calls there fail.
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            return inflater.inflate(R.layout.fragment_bsheet_videoaudiomuteunmute_dm, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_bsheet_videoaudiomuteunmute, container, false);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing arguments bundle throws here and skips the rest of the text setup. The close
        // icon is wired outside this try, so the sheet can still be closed.
        try {
            // The caller must supply the heading under INTENT_DATA11 and the four blocks under
            // INTENT_DATA1 to INTENT_DATA4.
            strHeading = getArguments().getString(ExIntentKeys.INTENT_DATA11);
            ((TextView) getView().findViewById(R.id.txtTrendTipTitle)).setText(strHeading);
            ((TextView) getView().findViewById(R.id.txtTrendTipTitle)).setTypeface(ExTextFontUtil.getTextMediumTypeface(getActivity()));
            ((TextView) getView().findViewById(R.id.txtTrendTipTitle)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            TextViewFont tooltip_text1 = ((TextViewFont) getView().findViewById(R.id.tooltip_text1));
            TextViewFont tooltip_text2 = ((TextViewFont) getView().findViewById(R.id.tooltip_text2));
            TextViewFont tooltip_text3 = ((TextViewFont) getView().findViewById(R.id.tooltip_text3));
            TextViewFont tooltip_text4 = ((TextViewFont) getView().findViewById(R.id.tooltip_text4));

            tooltip_text1.setText(Html.fromHtml(getArguments().getString(ExIntentKeys.INTENT_DATA1), Html.FROM_HTML_MODE_COMPACT));
            tooltip_text2.setText(Html.fromHtml(getArguments().getString(ExIntentKeys.INTENT_DATA2), Html.FROM_HTML_MODE_COMPACT));
            tooltip_text3.setText(Html.fromHtml(getArguments().getString(ExIntentKeys.INTENT_DATA3), Html.FROM_HTML_MODE_COMPACT));
            tooltip_text4.setText(Html.fromHtml(getArguments().getString(ExIntentKeys.INTENT_DATA4), Html.FROM_HTML_MODE_COMPACT));
            // Blocks 1 and 3 keep this default handler, so their links act as plain spans; the
            // handlers for blocks 2 and 4 are replaced below.
            tooltip_text1.setMovementMethod(LinkMovementMethod.getInstance());
            tooltip_text2.setMovementMethod(LinkMovementMethod.getInstance());
            tooltip_text3.setMovementMethod(LinkMovementMethod.getInstance());
            tooltip_text4.setMovementMethod(LinkMovementMethod.getInstance());
            // Replaces the handler set just above, so link taps in this block reach onLinkClick
            // instead of following the URL, which is only logged.
            tooltip_text2.setMovementMethod(new ExResUtils.TextViewLinkHandler() {
                @Override
                public void onLinkClick(String url) {
                    ExLog.ShowELog(BSheetVideoMuteUnmuteFragment.class.getSimpleName(), "url " + url);

                    // Logging and navigation sit in separate try blocks, so a failed analytics
                    // call does not stop the screen from opening.
                    try {
                        ExResUtils.logFirebaseCustomEvent(getActivity(), ExResUtils.FIREBASE_EVENT_Exp_ContentBlocked_TermServices_Click);
                    } catch (Exception e) {
                    }

                    try {
                        Intent intent = new Intent(getActivity(), TermServiceActivity.class);
                        // Both link handlers send the same value under INTENT_DATA1 to the same
                        // activity, so they differ only in the event they log.
                        intent.putExtra(ExIntentKeys.INTENT_DATA1,"2");
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                    }

                }
            });

            // Follows the same pattern as block 2 but logs the LearnMore event constant.
            tooltip_text4.setMovementMethod(new ExResUtils.TextViewLinkHandler() {
                @Override
                public void onLinkClick(String url) {
                    ExLog.ShowELog(BSheetVideoMuteUnmuteFragment.class.getSimpleName(), "url " + url);

                    try {
                        ExResUtils.logFirebaseCustomEvent(getActivity(), ExResUtils.FIREBASE_EVENT_Exp_ContentBlocked_LearnMore_Click);
                    } catch (Exception e) {
                    }

                    try {
                        Intent intent = new Intent(getActivity(), TermServiceActivity.class);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1,"2");
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                    }

                }
            });
        } catch (Exception e) {
        }
        ((ImageView) getView().findViewById(R.id.img_trend_tip_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers onDismiss above, which notifies the callback.
                dismiss();
            }
        });

    }

    /**
     * Lets the host learn when the sheet closes; in this class alertDialogCallback is only called
     * with false.
     */
    public interface ExBottomSheetUtilsCallback {
        void alertDialogCallback(boolean repeat);
    }
}
