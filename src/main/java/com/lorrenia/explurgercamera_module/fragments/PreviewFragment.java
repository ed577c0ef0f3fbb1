/*
 * Displays one image whose path and scale mode arrive as fragment arguments. newInstance packs
 * both into the Bundle, onCreate copies them into fields, and onViewCreated applies the scale type
 * and has Glide load the path into the inflated ImageView.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lorrenia.explurgercamera_module.R;

/**
 * Preview page that shows one captured photo; param2 "center" shows it at its own size in the
 * middle, anything else fits it to the page.
 */
public class PreviewFragment extends Fragment {

    /**
     * Path or URI string handed to Glide; stays null if the fragment was created without
     * arguments.
     */
    private String mParam1;
    /**
     * Only the exact string "center" selects CENTER; null or any other value, including "Center",
     * gives FIT_CENTER.
     */
    private String mParam2;

    /**
     * Values go through the Bundle rather than a constructor so they survive the system recreating
     * the fragment.
     */
    public static PreviewFragment newInstance(String mediaPath, String scaleType) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putString("param1", mediaPath);
        args.putString("param2", scaleType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView imgPreview = view.findViewById(R.id.imgPreview);
        // e.g. "center" shows a 200x100 photo unscaled in the middle; anything else scales it to
        // fit the view, keeping its aspect ratio.
        imgPreview.setScaleType("center".equals(mParam2) ? ImageView.ScaleType.CENTER : ImageView.ScaleType.FIT_CENTER);
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(mParam1).into(imgPreview);
    }
}
