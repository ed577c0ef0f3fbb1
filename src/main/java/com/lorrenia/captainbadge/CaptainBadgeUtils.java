/*
 * Builds the captain badge UI pieces: one method opens a bottom sheet fed from the profile model,
 * and the other renders an off-screen preview layout into a square JPEG and passes it on. The
 * preview path fills the text and theme colours synchronously, then waits on Glide's badge image
 * load. Both the success and the failure callbacks snapshot the layout, write the file and call
 * the hook stored in CBadgeModLibrary. registerCBadgeMod must have run before a preview finishes
 * loading, since both callbacks dereference that static field.
 */
package com.lorrenia.captainbadge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.captainbadge.model.ReferralBadgeBaseApiResponse;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class CaptainBadgeUtils {

    /**
     * The sheet's callback ignores its result; the heading, text, button label and session user id
     * reach the fragment only through the argument bundle under INTENT_DATA1 to INTENT_DATA4, so
     * the fragment has to read those same keys.
     */
    public static void openCaptainBadgeSheet(Activity activity, FragmentManager fragmentManager, ProfileDetailsResponseModel profileDetailsResponseModel) {
        BSheetCaptainBadgeFragment bTakeSelfiePost = new BSheetCaptainBadgeFragment().newInstance(new BSheetCaptainBadgeFragment.ExBottomSheetUtilsCallback() {
            @Override
            public void alertDialogCallback(boolean isClick) {
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString(ExIntentKeys.INTENT_DATA1, profileDetailsResponseModel.getCaptainBadgeHeading());
        bundle.putString(ExIntentKeys.INTENT_DATA2, profileDetailsResponseModel.getCaptainBadgeText());
        bundle.putString(ExIntentKeys.INTENT_DATA3, profileDetailsResponseModel.getCaptainBadgeBtn());
        bundle.putString(ExIntentKeys.INTENT_DATA4, ExSession.getInstance(activity).getUserId());
        bTakeSelfiePost.setArguments(bundle);
        bTakeSelfiePost.show(fragmentManager, bTakeSelfiePost.getTag());
    }

    public static void makeCaptainBadgePostPreview(Activity activity, ReferralBadgeBaseApiResponse referralBadgeBaseApiResponse) {
        // Analytics logging sits in its own try so that a failure there cannot stop the preview
        // from being built.
        try {
            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Exp_CB_Spread_Click);
        } catch (Exception e) {
        }

        // Any exception while inflating, filling or starting the loads is swallowed by the catch
        // below; the Glide callbacks run later and are not covered by it.
        try {
            // Inflated with no parent, so the layout is attached to no window and must be measured
            // and laid out by hand before it can be drawn.
            LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.cbadge_post_preview, null);

            TextView txtCBadgeTitle1 = (TextViewBoldFont) layout.findViewById(R.id.txtCBadgeTitle);
            ImageView imgCBadgeTitle1 = layout.findViewById(R.id.imgCBadgeTitle);
            ImageView imgCBadge1 = layout.findViewById(R.id.imgCBadge);
            TextView txtCBadgeHeading1 = (TextViewBoldFont) layout.findViewById(R.id.txtCBadgeHeading);
            TextView txtCBadgeDescription1 = (TextViewFont) layout.findViewById(R.id.txtCBadgeDescription);

            txtCBadgeTitle1.setText(referralBadgeBaseApiResponse.getSpread_Post_Title());
            txtCBadgeHeading1.setText(referralBadgeBaseApiResponse.getSpread_post_heading());
            txtCBadgeDescription1.setText(referralBadgeBaseApiResponse.getSpread_post_text());

            txtCBadgeTitle1.setTextColor(DarkModeOnOffUtils.getTextColorColor(activity));
            txtCBadgeDescription1.setTextColor(DarkModeOnOffUtils.getTextColorColor(activity));

            // The background colour follows the session's dark-mode flag, the same flag that later
            // picks the dark or light badge image.
            if (ExSession.getInstance(activity).isScreenDarkMode()) {
                layout.setBackgroundColor(ContextCompat.getColor(activity, com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            } else {
                layout.setBackgroundColor(ContextCompat.getColor(activity, com.lorrenia.resources.R.color.normal_mode_card_background_color));
            }

            // The title icon loads independently of the badge load; the snapshot holds whatever
            // this view shows when the badge callback fires, with the ribbon drawable as
            // placeholder and error image.
            RequestOptions optionsLevelTitleImage = new RequestOptions();
            optionsLevelTitleImage.placeholder(com.lorrenia.resources.R.drawable.ic_level_confetti_ribbon);
            optionsLevelTitleImage.error(com.lorrenia.resources.R.drawable.ic_level_confetti_ribbon);
            optionsLevelTitleImage.override(60, 60);

            Glide.with(activity)
                    .load(referralBadgeBaseApiResponse.getSpread_Post_Title_Image())
                    .apply(optionsLevelTitleImage)
                    .into(imgCBadgeTitle1);

            layout.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int mImageSize = Math.max(layout.getMeasuredWidth(), layout.getMeasuredHeight());
            mImageSize = ExResUtils.dpToPx(activity, 420f);
            // The layout is forced to an exact square of 420dp converted to pixels; measure and
            // then layout give every child a position, so draw() can paint the layout without a
            // window.
            int mMeasureSpec = View.MeasureSpec.makeMeasureSpec(mImageSize, View.MeasureSpec.EXACTLY);
            layout.measure(mMeasureSpec, mMeasureSpec);

            layout.layout(0, 0, mImageSize, mImageSize);

            // Effectively final copy, because the anonymous listener below cannot capture
            // mImageSize, which is reassigned.
            int finalMImageSize = mImageSize;

            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.captain_badge);
            options.error(R.drawable.captain_badge);
            options.override(240, 240);

            // Dark mode selects Spread_Post_Image_Dark and otherwise Spread_Post_Image; the badge
            // is capped at 240x240 and falls back to the captain_badge drawable.
            Glide.with(activity)
                    .load(ExSession.getInstance(activity).isScreenDarkMode() ? referralBadgeBaseApiResponse.getSpread_Post_Image_Dark() : referralBadgeBaseApiResponse.getSpread_Post_Image())
                    .apply(options)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The failure path snapshots the layout with the badge view as it
                            // stands, so a preview is still produced without the remote image.
                            layout.setDrawingCacheEnabled(true);
                            layout.buildDrawingCache();
                            // ARGB_8888 costs four bytes per pixel, so a 1000x1000 square is about
                            // 4 MB; the JPEG output has no alpha channel.
                            Bitmap bitmap1 = Bitmap.createBitmap(finalMImageSize, finalMImageSize, Bitmap.Config.ARGB_8888);
                            Canvas canvas1 = new Canvas(bitmap1);
                            layout.draw(canvas1);
                            layout.setDrawingCacheEnabled(false);

                            // A millisecond timestamp names each file, so repeated previews create
                            // new files in the app's external files directory rather than
                            // overwriting one.
                            File picture_file1 = new File(activity.getExternalFilesDir(null), "captain_badge_post_preview_" + System.currentTimeMillis() + ".jpg");
                            ExLog.ShowELog(CaptainBadgeUtils.class.getSimpleName(), picture_file1.getAbsolutePath() + "");

                            // try-with-resources closes the stream even if compress throws; an
                            // IOException is only printed, and the hook below still runs with this
                            // file.
                            try (FileOutputStream out1 = new FileOutputStream(picture_file1.getAbsolutePath())) {
                                bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out1);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }

                            // Argument order follows the interface: Spread_Post_String2 goes in as
                            // postDesc and Spread_Post_String1 as postCaptions.
                            CBadgeModLibrary.cBadgeModInterface.makeCaptainBadgePostPreview(activity, picture_file1, referralBadgeBaseApiResponse.getSpread_Post_String2(), referralBadgeBaseApiResponse.getSpread_Post_String1());

                            // Returning false lets Glide continue its normal handling and show the
                            // error drawable in the target view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The drawable is set by hand before drawing because Glide puts it
                            // into the target only after this listener returns.
                            imgCBadge1.setImageDrawable(resource);

                            layout.setDrawingCacheEnabled(true);
                            layout.buildDrawingCache();
                            Bitmap bitmap = Bitmap.createBitmap(finalMImageSize, finalMImageSize, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            layout.draw(canvas);
                            layout.setDrawingCacheEnabled(false);

                            File picture_file = new File(activity.getExternalFilesDir(null), "captain_badge_post_preview_" + System.currentTimeMillis() + ".jpg");
                            ExLog.ShowELog(CaptainBadgeUtils.class.getSimpleName(), picture_file.getAbsolutePath() + "");

                            try (FileOutputStream out = new FileOutputStream(picture_file.getAbsolutePath())) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }

                            CBadgeModLibrary.cBadgeModInterface.makeCaptainBadgePostPreview(activity, picture_file, referralBadgeBaseApiResponse.getSpread_Post_String2(), referralBadgeBaseApiResponse.getSpread_Post_String1());

                            return false;
                        }
                    })
                    .into(imgCBadge1);
        } catch (Exception e) {

        }
    }
}
