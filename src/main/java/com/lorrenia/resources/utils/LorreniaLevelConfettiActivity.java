/*
 * Shows a full-screen level-up screen built from a JSON string and a GIF resource id that arrive
 * as intent extras. onCreate fills the layout through ShowConfettiGifDialogV1, which sets the
 * texts, the level image, the theme colours and, on the first showing, two confetti GIF animations
 * that play once and then hide. A numeric message counts up through countUpdate, and a sub-message
 * in the "{…}" form gets styled by makeCongratulationStr. Tapping OK runs the callback, and the
 * callback given in onCreate finishes the activity. The two static drawable fields keep the most
 * recently loaded GIFs until onDestroy clears them.
 */
package com.lorrenia.resources.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;

import org.json.JSONObject;

public class LorreniaLevelConfettiActivity extends AppCompatActivity {

    /**
     * Static, so these fields are shared by every instance of the activity. The GIF listeners set
     * them when a drawable is ready.
     */
    static GifDrawable gifDrawable1, gifDrawable2;

    @Override
    protected void onDestroy() {
        // Clears the static references so the GIF drawables stay reachable no longer than the
        // activity that loaded them.
        gifDrawable1 = null;
        gifDrawable2 = null;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView below. A failure is ignored
        // and the screen then keeps its default window decoration.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {

        }
        setContentView(R.layout.fragment_level_confetti_gif);
        // Assumes extras are present. The first extra is the JSON body, and the second is the GIF
        // resource id that is loaded into the first confetti view. Passing true plays the
        // confetti. The callback ends the activity when OK is pressed.
        ShowConfettiGifDialogV1(this,
                getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1),
                getIntent().getExtras().getInt(ExIntentKeys.INTENT_DATA2), 0,
                true, new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isConfirmed) {
                        finish();
                    }
                });
    }

    /**
     * Every view is looked up in this activity's layout, while context supplies resources, the
     * session and the Glide lifecycle. Any exception, such as a body that is not valid JSON, is
     * printed, and the layout keeps whatever state it reached by then.
     */
    public void ShowConfettiGifDialogV1(final Activity context, String body, int index, int unused, final boolean isFirst, final ExToast.AlertDialogCallback alertDialogCallback) {
        TextView confetti_dialog_msg, confetti_dialog_sub_msg, confetti_dialog_title, confetti_dialog_level;
        ImageView img_confetti_gif, img_confetti_gif2;
        final ImageView img_confetti_dialog;
        try {
            // optString returns an empty string for a missing key, so the checks below never see
            // null.
            JSONObject jsonObject = new JSONObject(body);
            String Serial_No = jsonObject.optString("Serial_No");
            String Image_Path = jsonObject.optString("Image_Path");
            String Msg_Heading = jsonObject.optString("Msg_Heading");
            String Sub_Msg = jsonObject.optString("Sub_Msg");
            String Msg = jsonObject.optString("Msg");
            String Sub_Msg1 = jsonObject.optString("Sub_Msg1");
            String Sub_Msg2 = jsonObject.optString("Sub_Msg2");
            String Spread = jsonObject.optString("Spread");
            String Screen_Type = jsonObject.optString("Screen_Type");
            String Visible = jsonObject.optString("Visible");
            String User_Level = jsonObject.optString("User_Level");

            // Picks the background and text colours from the session's dark-mode flag. The message
            // colour is the same in both modes.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                findViewById(R.id.confetti_dialog_root).setBackgroundResource(R.color.dark_mode_card_background_color);
                ((TextView) findViewById(R.id.txt_confetti_dialog_title)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
                ((TextView) findViewById(R.id.txt_confetti_dialog_msg)).setTextColor(context.getResources().getColor(R.color.confetti_color));
                ((TextView) findViewById(R.id.txt_confetti_level)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
            } else {
                findViewById(R.id.confetti_dialog_root).setBackgroundResource(R.color.normal_mode_card_background_color);
                ((TextView) findViewById(R.id.txt_confetti_dialog_title)).setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
                ((TextView) findViewById(R.id.txt_confetti_dialog_msg)).setTextColor(context.getResources().getColor(R.color.confetti_color));
                ((TextView) findViewById(R.id.txt_confetti_level)).setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
            }
            // Vibrates right away only for a repeat showing. On the first showing, the vibration
            // happens when the first GIF is ready.
            if(!isFirst){
                ExCommonMethods.setVibrateSort(context, 100);
            }
            if (Serial_No.equalsIgnoreCase("3")) {
                findViewById(R.id.ll_confetti_dialog_share).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_confetti_dialog_share).setVisibility(View.GONE);
            }
            confetti_dialog_msg = (TextView) findViewById(R.id.txt_confetti_dialog_msg);
            confetti_dialog_level = (TextView) findViewById(R.id.txt_confetti_level);
            confetti_dialog_sub_msg = (TextView) findViewById(R.id.txt_confetti_dialog_sub_msg);
            confetti_dialog_title = (TextView) findViewById(R.id.txt_confetti_dialog_title);
            img_confetti_gif = findViewById(R.id.img_confetti_gif);
            img_confetti_gif2 = findViewById(R.id.img_confetti_gif2);
            img_confetti_dialog = findViewById(R.id.img_confetti_dialog);
            confetti_dialog_title.setText(Msg_Heading);
            // With an empty Msg, the main message is hidden and the sub-message keeps its
            // visibility from the layout.
            if (!TextUtils.isEmpty(Msg)) {
                // For Serial_No "3", Msg is shown as plain text and the sub-message is built from
                // Sub_Msg1 and Sub_Msg2 with the styling from makeCongratulationStr.
                if (Serial_No.equalsIgnoreCase("3")) {
                    confetti_dialog_msg.setVisibility(View.VISIBLE);
                    confetti_dialog_msg.setText(Msg);
                    confetti_dialog_sub_msg.setVisibility(View.VISIBLE);
                    SpannableStringBuilder congratulationStr = makeCongratulationStr(context, Sub_Msg1, Sub_Msg2);
                    confetti_dialog_sub_msg.setText(congratulationStr, TextView.BufferType.SPANNABLE);
                } else {
                    confetti_dialog_msg.setVisibility(View.VISIBLE);
                    // Otherwise Msg is tried as a number, so "1250" counts up to 1,250. A
                    // non-numeric value such as "Gold" throws in parseFloat and is shown as typed.
                    confetti_dialog_sub_msg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    try {
                        countUpdate(context, confetti_dialog_msg, Float.parseFloat(Msg));
                    } catch (Exception e) {
                        confetti_dialog_msg.setText(Msg);
                    }
                    if (!TextUtils.isEmpty(Sub_Msg)) {
                        confetti_dialog_sub_msg.setVisibility(View.VISIBLE);
                        confetti_dialog_sub_msg.setText(Sub_Msg);
                    } else {
                        confetti_dialog_sub_msg.setVisibility(View.GONE);
                    }
                }

            } else {
                confetti_dialog_msg.setVisibility(View.GONE);
            }

            img_confetti_dialog.setVisibility(View.VISIBLE);
            // The level icon is shown while Image_Path loads, and stays if the path is empty or
            // the load fails.
            int userLevelIcon3d = ExCommonMethods.getInstance().getUserLevelIcon3d(LorreniaLevelConfettiActivity.this, User_Level);
            Glide.with(context)
                    .load(Image_Path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(userLevelIcon3d)
                    .error(userLevelIcon3d)
                    .into(img_confetti_dialog);
            // Both GIF views start hidden, so only a first showing makes them visible.
            img_confetti_gif.setVisibility(View.GONE);
            img_confetti_gif2.setVisibility(View.GONE);
            if(isFirst){
                img_confetti_gif.setVisibility(View.VISIBLE);
                img_confetti_gif2.setVisibility(View.GONE);

                // A delay of 0 still defers the load until after the current message, which here
                // means after onCreate has returned.
                final Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img_confetti_gif2.setVisibility(View.VISIBLE);
                        Glide.with(context)
                                .asGif()
                                .load(index)
                                .addListener(new RequestListener<GifDrawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Loop count 1 plays the GIF a single time, and the
                                        // vibration is timed to when the drawable is ready.
                                        if (resource != null) {
                                            gifDrawable1 = resource;
                                            resource.setLoopCount(1);
                                            ExCommonMethods.setVibrateSort(context, 100);
                                            resource.setLoopCount(1);
                                            final Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            }, 1500);
                                        }
                                        return false;
                                    }
                                })
                                .into(img_confetti_gif);
                    }
                }, 0);

                // The falling-confetti GIF starts 200 ms after the first one and is not stored in
                // the disk cache.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context)
                                .asGif()
                                .load(R.drawable.confetti_fall_down_hd)
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                .addListener(new RequestListener<GifDrawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (resource != null) {
                                            gifDrawable2 = resource;
                                            resource.setLoopCount(1);
                                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {

                                                @Override
                                                public void onAnimationStart(@Nullable Drawable drawable) {
                                                    super.onAnimationStart(drawable);
                                                }

                                                // When the single loop ends, the second view fades
                                                // to alpha 0 over 100 ms, and only after the fade
                                                // are the drawable stopped and both views hidden.
                                                @Override
                                                public void onAnimationEnd(@Nullable Drawable drawable) {
                                                    img_confetti_gif2.animate().alpha(0).setDuration(100).setListener(new AnimatorListenerAdapter() {
                                                        @Override
                                                        public void onAnimationEnd(Animator animation) {
                                                            resource.stop();
                                                            img_confetti_gif.setVisibility(View.GONE);
                                                            img_confetti_gif2.setVisibility(View.GONE);
                                                        }
                                                    });

                                                }
                                            });
                                        }
                                        return false;
                                    }
                                })
                                .into(img_confetti_gif2);
                    }
                }, 200);
            }

            // Passes false to the callback and then hides both GIF views, which also covers
            // pressing OK while they are still playing.
            findViewById(R.id.txt_confetti_dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != alertDialogCallback) {
                        alertDialogCallback.alertDialogCallback(false);
                    }
                    img_confetti_gif.setVisibility(View.GONE);
                    img_confetti_gif2.setVisibility(View.GONE);
                    img_confetti_gif.clearAnimation();
                    img_confetti_gif2.clearAnimation();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds val and animates whole numbers up to it over 2 seconds, starting 50 below for values
     * above 50, 20 below for values above 20, and otherwise from 1. For example, 1234.4 runs from
     * 1184 to 1234, 30 runs from 10 to 30, and 7 runs from 1 to 7.
     */
    private void countUpdate(Context context, final TextView textView, float val) {
        ValueAnimator valueAnimator = new ValueAnimator();
        int valI = Math.round(val);
        if (valI > 50) {
            valueAnimator.setObjectValues((valI-50), valI);
        } else if (valI > 20) {
            valueAnimator.setObjectValues((valI-20), valI);
        } else {
            valueAnimator.setObjectValues(1, valI);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String text = String.valueOf(animation.getAnimatedValue());
                // Five or more digits are grouped in threes with commas
                if( text.length() >= 5 ){
                    // Inserts a comma every three digits from the right. For example, "12345" gets
                    // a comma at index 2 and becomes "12,345", and "123456" becomes "123,456".
                    // Four-digit values such as "1234" stay ungrouped.
                    for (int i = text.length() - 3; i > 0; i -= 3) {
                        text = text.substring(0, i) + "," + text.substring(i, text.length());
                    }
                }
                textView.setText(text);
            }
        });
        valueAnimator.setDuration(2000);
        valueAnimator.start();
    }

    /**
     * Builds a bold first line from congra, followed by subCongra with its braced part
     * highlighted. Normal text uses the main text colour for the current dark-mode setting.
     */
    public SpannableStringBuilder makeCongratulationStr(Context context, String congra, String subCongra) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int clr = context.getResources().getColor(R.color.black_textt);
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            clr = context.getResources().getColor(R.color.dark_mode_text_main_color);
        } else {
            clr = context.getResources().getColor(R.color.black_textt);
        }
        if(!TextUtils.isEmpty(congra)){
            SpannableString spannableString = new SpannableString(congra + "\n");
            spannableString.setSpan(
                    new ForegroundColorSpan(clr),
                    0,
                    spannableString.length(),
                    0
            );
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spannableString);
        }

        // The part of subCongra between '{' and '}' is shown bold in the highlight color
        if(!TextUtils.isEmpty(subCongra)) {
            int startindex = -1;
            int endindex = -1;
            int end = 0;
            try {
                startindex = subCongra.indexOf("{");
                endindex = subCongra.indexOf("}");
            } catch (Exception e) {
                SpannableString spannableString = new SpannableString(subCongra);
                spannableString.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.black_textt)),
                        0,
                        spannableString.length(),
                        0
                );
                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
                return stringBuilder;
            }
            try {
                // Takes the text before '{' and drops the one character just before the brace. For
                // "You reached {Gold} level", '{' is at 12 and "You reached" is kept. With no '{',
                // or a '{' at index 0, the end index is negative, the substring throws, and this
                // part is skipped.
                String substring = subCongra.substring(end, startindex - 1);
                SpannableString spannableString1 = new SpannableString(substring);
                spannableString1.setSpan(
                        new ForegroundColorSpan(clr),
                        0,
                        spannableString1.length(),
                        0
                );
                spannableString1.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString1);
            } catch (Exception e) {

            }
            try {
                // The braced text is padded with a space on each side, for example " Gold ". When
                // either brace is missing, the range is invalid and the part is skipped.
                String substring2 = subCongra.substring(startindex + 1, endindex);
                SpannableString spannableString2 = new SpannableString(" " + substring2 + " ");
                spannableString2.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(
                                R.color.app_blue_color)),
                        0,
                        spannableString2.length(),
                        0
                );
                spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString2);
            } catch (Exception e) {

            }
            try {
                // Takes everything after '}'. With no '}', endindex is -1 and the whole string is
                // appended, so "Well done" with no braces appears once in normal style.
                String substring2 = subCongra.substring(endindex + 1, subCongra.length());
                SpannableString spannableString3 = new SpannableString(substring2);
                spannableString3.setSpan(
                        new ForegroundColorSpan(clr),
                        0,
                        spannableString3.length(),
                        0
                );
                spannableString3.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString3);
            } catch (Exception e) {

            }
        }
        return stringBuilder;
    }
}
