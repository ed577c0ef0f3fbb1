/*
 * Previews one photo per pager page and reports back to its host. newInstance stores the position
 * and path, and onCreate reads them. onViewCreated loads a bitmap with Glide, shows it, tints the
 * square frame with a colour taken from the bitmap and hands the host the position, root layout
 * and colour. A touch listener forwards touches to the zoomable image, marks the page edited when
 * the zoom changes and reports the zoom when the finger lifts. The host listener is set in
 * onAttach and cleared in onDetach.
 */
package com.lorrenia.explurgercamera_module.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.views.LorreniaImageViewV1;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;

/**
 * Pager page that previews one photo in a square frame (with a layer for stickers above it),
 * tinted with a colour taken from the photo. The page registers its root with the host once the
 * photo is shown, and reports the zoom when a pinch ends. The host must implement
 * OnMediaPagerPreviewInteractionListener or onAttach throws.
 */
public class MediaPagerPreviewFragment extends Fragment {

    /**
     * Photo path from "param2", which Glide loads in onViewCreated.
     */
    private String mParam2;
    /**
     * Page position, sent with every callback so the host knows which page is reporting.
     */
    public int mParam3;
    private OnMediaPagerPreviewInteractionListener mListener;

    public interface OnMediaPagerPreviewInteractionListener {
        void onPreviewFragmentInteraction(int position, ConstraintLayout constraintLayout, String hexColorCode);

        void onPreviewFragmentInteraction(int position, float zoom);

        void onImageTouchUp();

        void updateEditStatusForMedia(int position, boolean isEdit);
    }

    /**
     * param3 is the page position reported back to the host, param2 the photo path; param1 tells
     * whether the photo comes from a post being edited.
     */
    public static MediaPagerPreviewFragment newInstance(int position, String mediaPath, boolean isMediaFromEditedPost) {
        MediaPagerPreviewFragment fragment = new MediaPagerPreviewFragment();
        Bundle args = new Bundle();
        args.putBoolean("param1", isMediaFromEditedPost);
        args.putString("param2", mediaPath);
        args.putInt("param3", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam2 = getArguments().getString("param2");
            mParam3 = getArguments().getInt("param3");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_pager_preview, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ConstraintLayout previewRoot = view.findViewById(R.id.previewRoot);
        final SquaredFrameLayout prevRoot = view.findViewById(R.id.prevRoot);
        final LorreniaImageViewV1 expImage = view.findViewById(R.id.expImage);

        // The bitmap is requested at 720 by 720 pixels. A CustomTarget is used so the same bitmap
        // can both fill the image and feed the colour lookup.
        Glide.with(this).asBitmap().override(720, 720).load(mParam2).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                expImage.setImageBitmap(resource);
                String hexColorCode = ExUtils.getHexColorCodeFromResource(resource);
                // Color.parseColor throws on a string it cannot read, so
                // getHexColorCodeFromResource must return a colour string such as "#RRGGBB".
                prevRoot.setBackgroundColor(Color.parseColor(hexColorCode));
                // The host gets the root layout only after the photo is set, so the image is
                // already in place when it does.
                if (mListener != null) {
                    mListener.onPreviewFragmentInteraction(mParam3, previewRoot, hexColorCode);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });

        // The image zooms on its own touch handling; this only adds the report when the finger lifts.
        expImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Comparing the zoom before and after the image handles the event shows whether
                // this touch changed it: 1.0 then 1.4 marks the page as edited.
                float zoomBefore = expImage.getCurrentZoom();
                boolean handled = expImage.onTouchEvent(event);
                if (mListener != null) {
                    if (zoomBefore != expImage.getCurrentZoom()) {
                        mListener.updateEditStatusForMedia(mParam3, true);
                    }
                    // Only the last finger's lift counts. Lifting one finger of two is
                    // ACTION_POINTER_UP, which reports nothing.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        mListener.onImageTouchUp();
                        mListener.onPreviewFragmentInteraction(mParam3, expImage.getCurrentZoom());
                    }
                }
                // Returning the image's own answer lets its gesture handling decide whether
                // further events in the gesture arrive.
                return handled;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMediaPagerPreviewInteractionListener) {
            mListener = (OnMediaPagerPreviewInteractionListener) context;
        } else {
            // Failing in onAttach exposes a wrong host at once, rather than when the photo loads.
            throw new RuntimeException(context.toString()
                    + " must implement OnMediaPagerPreviewInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, a Glide result or touch still arriving reaches no host, because every
        // callback checks for null.
        mListener = null;
    }
}
