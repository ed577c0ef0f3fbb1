/*
 * Builds a centered TextView from the two strings stored by newInstance. They travel in the
 * arguments Bundle, which the framework restores when it recreates the fragment.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Placeholder shown instead of a camera tab, e.g. while its permissions are missing: the message,
 * and under it the detail.
 */
public class EmptyFragment extends Fragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_DETAIL = "detail";

    public static EmptyFragment newInstance(String message, String detail) {
        EmptyFragment fragment = new EmptyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_DETAIL, detail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        text.setGravity(Gravity.CENTER);
        // Missing arguments read as empty. An empty detail adds no line break, so "No camera" with
        // "" shows one line, while with "Allow access" it shows two.
        String detail = requireArguments().getString(ARG_DETAIL, "");
        text.setText(requireArguments().getString(ARG_MESSAGE, "") + (detail.isEmpty() ? "" : "\n" + detail));
        return text;
    }
}
