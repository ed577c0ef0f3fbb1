/*
 * Shows a title and an HTML body from the arguments Bundle in a bottom sheet, with tappable links
 * and a close button. Every way of closing it ends in onDismiss, which tells the constructor's
 * callback, if one was given.
 */
package com.lorrenia.resources.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet with a heading (INTENT_DATA1) and an HTML text (INTENT_DATA2) explaining a screen;
 * the callback hears false when it closes.
 */
public class BSheetTooltipFragment extends BottomSheetDialogFragment {
    /**
     * Null when the no-argument constructor is used, which is why onDismiss checks it.
     */
    private ExBottomSheetUtilsCallback exBottomSheetUtilsCallback;

    public BSheetTooltipFragment() {
    }

    public BSheetTooltipFragment(ExBottomSheetUtilsCallback exBottomSheetUtilsCallback) {
        this.exBottomSheetUtilsCallback = exBottomSheetUtilsCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bsheet_tooltip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or keys leave both texts empty rather than failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.txtTipTitle)).setText(args.getString(ExIntentKeys.INTENT_DATA1, ""));
        TextView content = view.findViewById(R.id.txtTipContent);
        // This two-argument Html.fromHtml needs API 24 or later.
        content.setText(Html.fromHtml(args.getString(ExIntentKeys.INTENT_DATA2, ""), Html.FROM_HTML_MODE_COMPACT));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.img_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() leads to onDismiss, so the close button also reaches the callback.
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (exBottomSheetUtilsCallback != null) {
            // The value passed is false on every close.
            exBottomSheetUtilsCallback.alertDialogCallback(false);
        }
    }

    public interface ExBottomSheetUtilsCallback {
        void alertDialogCallback(boolean value);
    }
}
