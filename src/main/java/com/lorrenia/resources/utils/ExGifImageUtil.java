/*
 * Shows a queue of celebration dialogs built from a JSON array of entries, one dialog at a time.
 * showConfettiDialog takes the array only when the static isConfettiDialogActive flag is raised,
 * then lowers the flag, warms Glide's cache with the entries' images and hands the first entry to
 * showConfettiDialogV1. Each visible entry becomes a dialog through ShowConfettiGifDialogV1. Its
 * OK button calls back into showConfettiDialogV1, which advances confettiIndex and either shows
 * the next entry after a second or, on reaching index 2, passes that entry to
 * LorreniaLevelRewardActivity. The singleton's alertDialog, confettiIndex and ConfettiJsonArray
 * fields carry this state from one call and callback to the next.
 */
package com.lorrenia.resources.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lordador.rewards.LorreniaLevelRewardActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExGifImageUtil {


    /**
     * The dialog built most recently. Each ShowConfettiGifDialogV1 call overwrites it. The OK
     * handler and the index-2 runnable dismiss whatever it holds at the moment they run.
     */
    AlertDialog alertDialog;
    private static ExGifImageUtil exGifImageUtil = new ExGifImageUtil();

    /**
     * The field is filled eagerly at class load, so the null branch creates an instance only if
     * the field has been set to null.
     */
    public static ExGifImageUtil getInstance() {
        if (exGifImageUtil == null) {
            exGifImageUtil = new ExGifImageUtil();
        }
        return exGifImageUtil;
    }

    /**
     * Gate for showConfettiDialog: it must be true for a queue to start, and starting a queue sets
     * it back to false, so the caller has to raise it again before each new queue.
     */
    public static boolean isConfettiDialogActive = false;

    /**
     * Nothing happens unless the gate is raised, the activity is non-null and the array has at
     * least one entry. isFrom reaches only the first dialog as isSpreadGif; every later dialog is
     * given true.
     */
    public void showConfettiDialog(Activity activity, JSONArray jsonArray, boolean isFrom) {
        if (isConfettiDialogActive && activity != null && jsonArray != null && jsonArray.length() != 0) {
            // Lowered before any work, so a second call made while this queue runs is ignored
            // until the flag is raised again.
            isConfettiDialogActive = false;
            confettiIndex = 0;
            // Kept by reference on the singleton, because the OK callbacks read it later to find
            // the next entry.
            ConfettiJsonArray = jsonArray;

            // preload confetti images
            try {
                // Each image is loaded into a target that does nothing with the drawable, so the
                // dialog's own load with DiskCacheStrategy.ALL can be served from Glide's cache.
                for (int i = 0; i < ConfettiJsonArray.length() - 1; i++) {
                    try {
                        // Glide.with refuses a destroyed activity, so the loop stops instead of
                        // throwing on every entry.
                        if (activity.isDestroyed())
                            break;

                        JSONObject obj = ConfettiJsonArray.getJSONObject(i);
                        String image = obj.optString("Image_Path");
                        if (!TextUtils.isEmpty(image)) {
                            Glide.with(activity).load(image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        }
                                    });
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
            }

            try {
                // The queue always starts at entry 0; a JSON error here ends it silently, with no
                // dialog shown.
                JSONObject object = ConfettiJsonArray.getJSONObject(confettiIndex);
                showConfettiDialogV1(activity, object, isFrom);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Position in ConfettiJsonArray of the entry being handled. It is reset to 0 for each queue
     * and only moves forward.
     */
    int confettiIndex = 0;
    JSONArray ConfettiJsonArray;

    /*
    Show confetti dialog for the current entry
    */
    private void showConfettiDialogV1(Activity context, JSONObject jsonObject, boolean isSpreadGif) {

        try {
            // optString gives an empty string for a missing key, so an entry without Visible is
            // treated as hidden.
            String Visible = jsonObject.optString("Visible");
            //chk is active
            if (Visible.equalsIgnoreCase("1")) {
                // Called on the singleton, so the new dialog lands in the shared alertDialog
                // field. The callback runs from that dialog's OK button, before the button's own
                // dismiss.
                getInstance().ShowConfettiGifDialogV1(context, jsonObject, R.drawable.confetti_bust_gif, confettiIndex, isSpreadGif, new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean value) {
                        // Advances past the entry just closed. Trace: closing entry 0 moves the
                        // index to 1, and entry 1 follows after 1000 ms. Closing entry 1 moves it
                        // to 2, which takes the reward-screen branch below. Closing an entry shown
                        // at index 2 moves it to 3, which goes to the one-second path.
                        confettiIndex++;

//                        limit of confetties
                        if (confettiIndex == 2) {

                            // At index 2 the third entry is not shown here. If it is visible and
                            // the activity is alive, its JSON goes to LorreniaLevelRewardActivity
                            // instead, and the current dialog is dismissed after 100 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // With only two entries, this check fails and nothing is
                                        // launched. The OK button's finally block has already
                                        // dismissed the dialog in that case.
                                        if (confettiIndex <= ConfettiJsonArray.length() - 1) {
                                            JSONObject object = ConfettiJsonArray.getJSONObject(confettiIndex);
                                            String IsVisible = object.optString("Visible");
//                                                is Visible or not
                                            if (IsVisible.equalsIgnoreCase("1")) {
//                                                check activity alive or not

                                                if (context != null && !context.isDestroyed()) {
                                                    try {
                                                        // The reward screen receives the session token,
                                                        // profile as screen type, the confetti flag, wall as
                                                        // the source and the entry's JSON as a string.
                                                        Intent intent1 = new Intent(context, LorreniaLevelRewardActivity.class);
                                                        Bundle b = new Bundle();
                                                        b.putSerializable(ExIntentKeys.INTENT_DATA1, ExSession.getInstance(context).getTokenId());
                                                        b.putString(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.profile.toString());
                                                        b.putBoolean(ExIntentKeys.INTENT_SHOW_CONFETTI, true);
                                                        b.putString(ExIntentKeys.INTENT_SHOW_CONFETTI_FROM, ExPublicEnumVar.ScreenType.wall.toString());
                                                        b.putString(ExIntentKeys.INTENT_CONFETTI_DATA, ConfettiJsonArray.getJSONObject(confettiIndex).toString());
                                                        intent1.putExtras(b);
                                                        context.startActivity(intent1);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                            // No new dialog has been built since OK was pressed,
                                            // so this still refers to the dialog that was just
                                            // closed.
                                            if (alertDialog != null)
                                                alertDialog.dismiss();
                                        }
                                    } catch (Exception ignore) {
                                        // Any JSON or launch error still ends with the dismiss, so
                                        // the dialog does not stay on screen.
                                        if (alertDialog != null)
                                            alertDialog.dismiss();
                                    }
                                }
                            }, 100);
                            // Stops the one-second path below, so entry 2 never becomes a dialog
                            // on this route.
                            return;
                        }

                        // The next entry goes back through showConfettiDialogV1, so its Visible
                        // flag is checked again, and it is always shown with isSpreadGif true. The
                        // dismiss in the OK handler runs long before this fires.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
//                                  show next
                                    if (confettiIndex >= 0 && confettiIndex <= ConfettiJsonArray.length() - 1) {
                                        JSONObject object = ConfettiJsonArray.getJSONObject(confettiIndex);
                                        showConfettiDialogV1(context, object, true);
                                    }
                                } catch (Exception ignore) {

                                }
                            }
                        }, 1000);

                    }
                });
            } else {
                // A hidden entry is skipped without a dialog, but only while the index is below 2.
                // A hidden entry 0 moves the index to 1. If entry 1 is visible it is shown; if its
                // Visible is "0" the index moves to 2 and entry 2 is tried. Any other value, or a
                // hidden entry at index 2 or later, ends the queue.
                if (confettiIndex < 2) {
                    confettiIndex++;
                    if (confettiIndex >= 0 && confettiIndex <= ConfettiJsonArray.length() - 1) {
                        JSONObject object = ConfettiJsonArray.getJSONObject(confettiIndex);
                        String Visible1 = object.optString("Visible");
                        if (Visible1.equalsIgnoreCase("1"))
                            showConfettiDialogV1(context, ConfettiJsonArray.getJSONObject(confettiIndex), true);
                        else if (Visible1.equalsIgnoreCase("0")) {
                            // Entry 2 still passes through showConfettiDialogV1. If it is hidden,
                            // the index is no longer below 2, so nothing more happens.
                            if (confettiIndex < 2) {
                                confettiIndex++;
                                if (confettiIndex <= ConfettiJsonArray.length() - 1) {
                                    showConfettiDialogV1(context, ConfettiJsonArray.getJSONObject(confettiIndex), true);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one confetti dialog from an entry. It is stored in the shared alertDialog field and
     * shown once its picture is settled: at once for index 2, otherwise when the Glide image load
     * ends. If Image_Path is empty the dialog is shown at once, without a picture.
     */
    public void ShowConfettiGifDialogV1(Activity context, JSONObject jsonObject, int ImageConfetti, int index, boolean isSpreadGif, ExToast.AlertDialogCallback alertDialogCallback) {
        // Every error while the dialog is built is printed and swallowed. The dialog then never
        // shows, and the queue stops at this entry.
        try {
            JSONObject obj = jsonObject;
            // optString yields an empty string for absent keys, so missing texts leave their views
            // blank or hidden instead of throwing.
            String Serial_No = obj.optString("Serial_No");
            String Image = obj.optString("Image_Path");
            String Heading = obj.optString("Msg_Heading");
            String Sub_Msg = obj.optString("Sub_Msg");
            String Msg = obj.optString("Msg");
            String Sub_Msg1 = obj.optString("Sub_Msg1");
            String Sub_Msg2 = obj.optString("Sub_Msg2");
            String Spread = obj.optString("Spread");
            String Screen_Type = obj.optString("Screen_Type");
            String Visible = obj.optString("Visible");
            String User_Level = obj.optString("User_Level");

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyle);
                LayoutInflater inflater = context.getLayoutInflater();
                View view = inflater.inflate(R.layout.fragment_confetti_gif, null);

                // Dark mode changes the card background and the title and sub-message colours. The
                // main message keeps confetti_color in both modes.
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    view.findViewById(R.id.ll_layout_network_error).setBackgroundResource(R.drawable.dark_mode_round_corner_white);
                    ((TextView) view.findViewById(R.id.txt_confetti_dialog_title)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
                    ((TextView) view.findViewById(R.id.txt_confetti_dialog_msg)).setTextColor(context.getResources().getColor(R.color.confetti_color));
                    ((TextView) view.findViewById(R.id.txt_confetti_dialog_sub_msg)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
                } else {
                    view.findViewById(R.id.ll_layout_network_error).setBackgroundResource(R.drawable.round_corner_white);
                    ((TextView) view.findViewById(R.id.txt_confetti_dialog_title)).setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
                    ((TextView) view.findViewById(R.id.txt_confetti_dialog_msg)).setTextColor(context.getResources().getColor(R.color.confetti_color));
                    ((TextView) view.findViewById(R.id.txt_confetti_dialog_sub_msg)).setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
                }
                builder.setView(view);
                // Replaces the shared reference. The previous dialog has already been dismissed by
                // its OK handler before the queue builds the next one.
                alertDialog = builder.create();
                // Touches outside do not close it. The queue advances only through the OK button's
                // callback.
                alertDialog.setCanceledOnTouchOutside(false);
                // Without the spread animation the phone vibrates now. With it, the vibration
                // comes when the burst GIF is ready.
                if (!isSpreadGif) {
                    ExCommonMethods.setVibrateSort(context, 100);
                }
                // A transparent window lets the layout's rounded background be the visible card.
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                view.findViewById(R.id.ll_confetti_dialog_share).setVisibility(View.GONE);
                TextView txt_confetti_dialog_msg = view.findViewById(R.id.txt_confetti_dialog_msg);
                TextView txt_confetti_dialog_sub_msg = view.findViewById(R.id.txt_confetti_dialog_sub_msg);
                TextView txt_confetti_dialog_title = view.findViewById(R.id.txt_confetti_dialog_title);
                ImageView gif = view.findViewById(R.id.img_confetti_gif);
                ImageView gif2 = view.findViewById(R.id.img_confetti_gif2);
                ImageView img_confetti_dialog = view.findViewById(R.id.img_confetti_dialog);
                txt_confetti_dialog_title.setText(Heading);
                if (!TextUtils.isEmpty(Msg)) {
                    // For Serial_No "3" the sub-message is a styled string built from Sub_Msg1 and
                    // Sub_Msg2. Msg must still be non-empty to get here, though Msg itself is not
                    // displayed on this branch.
                    if (Serial_No.equalsIgnoreCase("3")) {
                        txt_confetti_dialog_sub_msg.setVisibility(View.VISIBLE);
                        txt_confetti_dialog_sub_msg.setText(ExSpanUtils.makeCongratulationStr(context, Sub_Msg1, Sub_Msg2), TextView.BufferType.SPANNABLE);
                    } else {
                        txt_confetti_dialog_msg.setVisibility(View.VISIBLE);
                        try {
                            // A numeric Msg counts up. For example, "1500" animates from 1450 to
                            // 1500. A non-numeric value such as "Gold" makes parseFloat throw
                            // NumberFormatException and is set as plain text.
                            countUpdate(context, txt_confetti_dialog_msg, Float.parseFloat(Msg));
                        } catch (Exception e) {
                            txt_confetti_dialog_msg.setText(Msg);
                        }

                        if (!TextUtils.isEmpty(Sub_Msg)) {
                            txt_confetti_dialog_sub_msg.setVisibility(View.VISIBLE);
                            txt_confetti_dialog_sub_msg.setText(Sub_Msg);
                        } else {
                            txt_confetti_dialog_sub_msg.setVisibility(View.GONE);
                        }
                    }
                } else {
                    txt_confetti_dialog_msg.setVisibility(View.GONE);
                }

                img_confetti_dialog.setVisibility(View.VISIBLE);
                // This reads the confettiIndex field, not the index parameter. An entry handled at
                // position 2 shows the user's 3D level icon derived from User_Level instead of
                // Image_Path, and the dialog shows at once without waiting for a load.
                if (confettiIndex == 2) {
                    img_confetti_dialog.setImageResource(ExCommonMethods.getInstance().getUserLevelIcon3d(context, User_Level));
                    if (alertDialog != null)
                        alertDialog.show();
                } else {
                    try {
                        // Returning here leaves the dialog built but never shown and without an OK
                        // listener, so the queue stops at this entry.
                        if (context.isDestroyed())
                            return;
                        if (!TextUtils.isEmpty(Image)) {
                            Glide.with(context)
                                    .load(Image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            // Returning false leaves failure handling to Glide. The
                                            // dialog is still shown so the queue can go on.
                                            if (alertDialog != null)
                                                alertDialog.show();
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            if (alertDialog != null)
                                                alertDialog.show();

                                            // Returning false lets Glide put the drawable into
                                            // img_confetti_dialog after the dialog is shown.
                                            return false;
                                        }
                                    })
                                    .into(img_confetti_dialog);
                        } else if (alertDialog != null) {
                            alertDialog.show();
                        }
                    } catch (Exception ignore) {
                    }
                }
                // Both GIF views start hidden; only the spread path reveals them.
                gif.setVisibility(View.GONE);
                gif2.setVisibility(View.GONE);
                // Spread path: gif plays the burst GIF passed as ImageConfetti from a runnable
                // posted with no delay, and gif2 plays the fall-down GIF from a load started 200
                // ms later.
                if (isSpreadGif) {
                    gif.setVisibility(View.VISIBLE);
                    gif2.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // gif2 becomes visible here, before its own load has even been
                            // started.
                            gif2.setVisibility(View.VISIBLE);
                            if (context.isDestroyed())
                                return;
                            if (context != null)
                                Glide.with(context)
                                        .asGif()
                                        .load(ImageConfetti)
                                        .addListener(new RequestListener<GifDrawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                                if (resource != null) {
                                                    // Stored in a static field, so the last burst
                                                    // drawable stays reachable from the class across
                                                    // dialogs.
                                                    gifDrawable1 = resource;
                                                    // Plays the burst once instead of looping.
                                                    gifDrawable1.setLoopCount(1);
                                                    ExCommonMethods.setVibrateSort(context, 100);
                                                    gifDrawable1.setLoopCount(1);

                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                        }
                                                    }, 1500);
                                                }

                                                return false;
                                            }
                                        })
                                        .into(gif);
                        }
                    }, 0);

                    // The fall-down load is queued 200 ms after the burst load.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (context.isDestroyed())
                                return;
                            if (context != null)
                                Glide.with(context)
                                        .asGif()
                                        .load(R.drawable.confetti_fall_down_hd)
                                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                        .addListener(new RequestListener<GifDrawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                                if (resource != null) {
                                                    gifDrawable2 = resource;
                                                    resource.setLoopCount(1);
                                                    // After the single play of the fall-down GIF, gif2
                                                    // fades out over 500 ms. When the fade ends, the
                                                    // drawable is stopped and both GIF views are hidden.
                                                    resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                                        @Override
                                                        public void onAnimationEnd(Drawable drawable) {
                                                            gif2.animate()
                                                                    .alpha(0.0f)
                                                                    .setDuration(500) // Time in milliseconds (0.5 seconds)
                                                                    .setListener(new AnimatorListenerAdapter() {
                                                                        @Override
                                                                        public void onAnimationEnd(Animator animation) {
                                                                            resource.stop();
                                                                            gif.setVisibility(View.GONE);
                                                                            gif2.setVisibility(View.GONE);
                                                                        }
                                                                    });
                                                        }

                                                        @Override
                                                        public void onAnimationStart(Drawable drawable) {
                                                            super.onAnimationStart(drawable);
                                                        }
                                                    });
                                                }
                                              
                                                return false;
                                            }
                                        })
                                        .into(gif2);
                        }
                    }, 200);
                }

                // The callback runs first, but its follow-up work is posted 100 ms or 1000 ms
                // later. So the dismiss in finally always happens before alertDialog is
                // overwritten. The false argument is ignored by the callback in
                // showConfettiDialogV1.
                view.findViewById(R.id.txt_confetti_dialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            if (alertDialogCallback != null)
                                alertDialogCallback.alertDialogCallback(false);
                            gif.setVisibility(View.GONE);
                            gif2.setVisibility(View.GONE);
                            gif.clearAnimation();
                            gif2.clearAnimation();
                        } catch (Exception ignored) {
                        } finally {
                            if (alertDialog != null)
                                alertDialog.dismiss();
                        }
                    }
                });
            } catch(Exception e){
                e.printStackTrace();
            }

        }

    /**
     * Written whenever a burst or fall GIF finishes loading. As static fields they hold the most
     * recently loaded drawables across all dialogs.
     */
    static GifDrawable gifDrawable1, gifDrawable2;

    /**
     * Animates txtCountUp to countUpTo, rounded to an int, over 2000 ms. It starts 50 below for
     * values over 50, 20 below for values over 20, otherwise at 1. For example, 37.6 rounds to 38
     * and runs 18 to 38, and 7 runs 1 to 7. For 0 it runs from 1 down to 0.
     */
    private void countUpdate(Context context, TextView txtCountUp, float countUpTo) {
        ValueAnimator countUpAnim = new ValueAnimator();
        int intFloat = Math.round(countUpTo);
        if (intFloat > 50)
            countUpAnim.setObjectValues(intFloat - 50, intFloat);
        else if (intFloat > 20)
            countUpAnim.setObjectValues(intFloat - 20, intFloat);
        else
            countUpAnim.setObjectValues(1, intFloat);
        countUpAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Four-digit values get no comma; "1235" is shown as it is.
                String newStr = String.valueOf(animation.getAnimatedValue());
                // Groups digits in threes with commas for lengths of 5 or more. For example,
                // "12345" becomes "12,345" and "1234567" becomes "1,234,567".
                if (newStr.length() >= 5) {
                    // Commas are inserted from the right end, so positions to the left of each
                    // insertion stay valid and i only needs to step back by 3.
                    for (int i = newStr.length() - 3; i > 0; i -= 3) {
                        newStr = newStr.substring(0, i) + "," + newStr.substring(i, newStr.length());
                    }
                }
                txtCountUp.setText(newStr);
            }
        });

        countUpAnim.setDuration(2000);
        countUpAnim.start();
    }

}
