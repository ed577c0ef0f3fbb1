/*
 * Hosts the level-reward screen: it reads a token key, a screen type and confetti flags from the
 * launching intent, paints the root view with a dark or light gradient, and attaches a
 * LorreniaLevelRewardFragment to fragment_container. When confetti is requested with non-empty
 * JSON data, ShowConfettiGifDialogV1 fills an included celebration card from that data and plays
 * two timed GIF layers over it. The card's OK button either finishes the activity or fades the
 * card out. Its share button calls the fragment's screenshot method through the
 * lorreniaLevelRewardFragment field, which is read at click time, after onCreate has assigned it.
 * Failures in theming and in confetti setup are caught, so the fragment is still added.
 */
package com.lordador.rewards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.activitys.profile.level.LorreniaLevelRewardFragment;

import org.json.JSONObject;

public class LorreniaLevelRewardActivity extends PermissionActivity {
    /**
     * Passed to the fragment. It starts empty, but becomes null when the intent has extras without
     * INTENT_DATA1, because getString then returns null.
     */
    private String sUserRequestTokenKey = "";
    /**
     * Screen type forwarded to the fragment. It follows the same empty-or-null rule as the token
     * key.
     */
    private String mScreenType = "";
    /**
     * Assigned in onCreate. It is the context for the dark-mode session lookup and for the
     * permission check in the share listener.
     */
    private Activity mContext;
    /**
     * The fragment shown in fragment_container, either newly created or the one restored after
     * recreation. The share button calls into it, guarded by a null check.
     */
    LorreniaLevelRewardFragment lorreniaLevelRewardFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the layout is inflated after this scale adjustment has
        // run.
        ExResUtils.adjustFontandDensityScale(this, getResources().getConfiguration(), this.getWindowManager());

        setContentView(R.layout.activity_lorrenia_level_reward);

        mContext = this;

        try {
            Bundle getBundle = this.getIntent().getExtras();
            // Without extras, both fields keep their empty defaults.
            if (getBundle != null) {
                sUserRequestTokenKey = getBundle.getString(ExIntentKeys.INTENT_DATA1);
                mScreenType = getBundle.getString(ExIntentKeys.INTENT_SCREEN_TYPE);
            }
        } catch (NullPointerException ignored) {

        }

        try {
            // The first child of the content frame is the root of activity_lorrenia_level_reward.
            // Any failure in theming it is swallowed, so the screen still opens with the layout's
            // own background.
            View view = (((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
            ExResUtils.applyAndroid35(this, getWindow(), view);
            ExResUtils.setStatusBarColor(this, getWindow());

            // The gradient replaces the layout's background, so it must run after setContentView
            // has created the root view.
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                view.setBackground(ExResUtils.createBlueBlackGradient(this));
            } else {
                view.setBackground(ExResUtils.createBlueWhiteGradient(this));
            }
        } catch (Exception ignore) {

        }

        // Defaults to false. If there are no extras, the next line throws and the catch leaves
        // confetti off, so the fragment receives false.
        boolean showConfetti = false;
        try {
            showConfetti = this.getIntent().getExtras().getBoolean(ExIntentKeys.INTENT_SHOW_CONFETTI, false);

            if (showConfetti) {
                // A missing or malformed INTENT_CONFETTI_DATA string throws here. The catch only
                // logs, so the confetti include stays as the layout defines it.
                JSONObject confettiData = new JSONObject(this.getIntent().getExtras().getString(ExIntentKeys.INTENT_CONFETTI_DATA));
                // An empty object "{}" has length 0, so it hides the confetti include instead of
                // filling it.
                if (confettiData.length() > 0) {
                    findViewById(R.id.include_confetti_view).setVisibility(View.VISIBLE);
                    ShowConfettiGifDialogV1(confettiData);
                } else {
                    findViewById(R.id.include_confetti_view).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            ExLog.ShowELog(LorreniaLevelRewardActivity.class.getSimpleName(), " confettiData Error " + e.getMessage());
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LorreniaLevelRewardFragment fragment = new LorreniaLevelRewardFragment();
        // After recreation the FragmentManager has already restored the fragment into
        // fragment_container. It is reused so that a second copy is not added on top, and the
        // transaction commits with nothing in it.
        if (savedInstanceState != null && fragmentManager.findFragmentById(R.id.fragment_container) instanceof LorreniaLevelRewardFragment) {
            lorreniaLevelRewardFragment = (LorreniaLevelRewardFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        } else {
            // The same flag that decided whether the confetti overlay is shown is passed on to the
            // fragment.
            lorreniaLevelRewardFragment = LorreniaLevelRewardFragment.newInstance(sUserRequestTokenKey, mScreenType, showConfetti);

            fragmentTransaction.add(R.id.fragment_container, lorreniaLevelRewardFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that closing uses the slide-in-left / slide-out-right pair instead
        // of the default transition.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
    }

    /**
     * Fills the included confetti card from confettiData and schedules its animations. A null
     * argument does nothing, and any exception during setup is printed and logged, so onCreate
     * carries on. optString returns an empty string for absent keys, so a missing field reads as
     * empty rather than null in the checks below.
     */
    public void ShowConfettiGifDialogV1(JSONObject confettiData) {
        if (confettiData != null) {
            try {
                String sSerialNo = confettiData.optString("Serial_No");
                String sImagePath = confettiData.optString("Image_Path");
                String msgHeading = confettiData.optString("Msg_Heading");
                String sSubMsg = confettiData.optString("Sub_Msg");
                String sMsg = confettiData.optString("Msg");
                String sSubMsg1 = confettiData.optString("Sub_Msg1");
                String sSubMsg2 = confettiData.optString("Sub_Msg2");
                String sSpread = confettiData.optString("Spread");
                String sScreenType = confettiData.optString("Screen_Type");
                String sVisible = confettiData.optString("Visible");
                String sUserLevel = confettiData.optString("User_Level");

                try {
                    // Colours follow the session's dark-mode flag. A failure here has its own
                    // catch and log, so the card still gets its texts and images.
                    if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                        findViewById(com.lorrenia.resources.R.id.confetti_dialog_root).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
                        ((TextView) findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_title)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                        ((TextView) findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.confetti_color));
                        ((TextView) findViewById(com.lorrenia.resources.R.id.txt_confetti_level)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                    } else {
                        findViewById(com.lorrenia.resources.R.id.confetti_dialog_root).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
                        ((TextView) findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_title)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                        ((TextView) findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.confetti_color));
                        ((TextView) findViewById(com.lorrenia.resources.R.id.txt_confetti_level)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                    }
                } catch (Exception e) {
                    ExLog.ShowELog(LorreniaLevelRewardActivity.class.getSimpleName(), " Confetti Ui Error " + e.getMessage());
                }

                TextView txt_confetti_level = (TextView) findViewById(com.lorrenia.resources.R.id.txt_confetti_level);
                TextView txt_confetti_dialog_msg = (TextView) findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_msg);
                TextView txt_confetti_dialog_sub_msg = (TextView) findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_sub_msg);
                TextView txt_confetti_dialog_title = (TextView) findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_title);
                ImageView img_confetti_gif = (ImageView) findViewById(com.lorrenia.resources.R.id.img_confetti_gif);
                ImageView img_confetti_gif2 = (ImageView) findViewById(com.lorrenia.resources.R.id.img_confetti_gif2);
                ImageView img_confetti_dialog = (ImageView) findViewById(com.lorrenia.resources.R.id.img_confetti_dialog);

                // The title is set unconditionally, so an absent Msg_Heading leaves an empty
                // title.
                txt_confetti_dialog_title.setText(msgHeading);

                // The level line is shown only when Msg is non-empty. Otherwise it is GONE and
                // takes no space.
                if (!TextUtils.isEmpty(sMsg)) {
                    txt_confetti_level.setVisibility(View.VISIBLE);
                    txt_confetti_level.setText(sMsg);
                } else {
                    txt_confetti_level.setVisibility(View.GONE);
                }

                // The sub-message appears if either part is non-empty. Both parts go to
                // ExSpanUtils, which builds one spannable text from them.
                if (TextUtils.isEmpty(sSubMsg1) && TextUtils.isEmpty(sSubMsg2)) {
                    txt_confetti_dialog_sub_msg.setVisibility(View.GONE);
                } else {
                    txt_confetti_dialog_sub_msg.setVisibility(View.VISIBLE);
                    txt_confetti_dialog_sub_msg.setText(ExSpanUtils.makeCongratulationStr(this.context, sSubMsg1, sSubMsg2), TextView.BufferType.SPANNABLE);
                }

                img_confetti_dialog.setVisibility(View.VISIBLE);
                // User_Level takes priority: with both User_Level and Image_Path present, only the
                // level icon is set. With neither, the image view is visible but keeps whatever
                // the layout gives it.
                if (!TextUtils.isEmpty(sUserLevel)) {
                    img_confetti_dialog.setImageResource(ExCommonMethods.getInstance().getUserLevelIconTraBg(this, sUserLevel));
                } else if (!TextUtils.isEmpty(sImagePath)) {
                    Glide.with(this.context).load(sImagePath)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_confetti_dialog);
                }

                img_confetti_gif.setVisibility(View.GONE);
                img_confetti_gif2.setVisibility(View.GONE);
                img_confetti_gif.setVisibility(View.VISIBLE);
                img_confetti_gif2.setVisibility(View.GONE);

                // Timeline from here: at 200 ms the second layer is shown and the one-shot burst
                // GIF loads into img_confetti_gif. At 600 ms the fall-down GIF loads into
                // img_confetti_gif2. About 1600 ms in, that layer fades to alpha 0 over 1500 ms,
                // and near 3100 ms both layers are hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        img_confetti_gif2.setVisibility(View.VISIBLE);

                        Glide.with(LorreniaLevelRewardActivity.this.context)
                                .asGif().load(com.lorrenia.resources.R.drawable.confetti_bust_gif)
                                .addListener(new RequestListener<GifDrawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide continue its usual failure
                                        // handling on the target. No vibration happens in that
                                        // case.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (resource != null) {
                                            // A loop count of 1 makes the burst play once. The
                                            // vibration fires when the GIF is ready, not when it
                                            // ends.
                                            resource.setLoopCount(1);
                                            ExCommonMethods.setVibrateSort(LorreniaLevelRewardActivity.this.context, 100);
                                            resource.setLoopCount(1);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                }
                                            }, 1500);
                                        }
                                        // Returning false lets Glide go on to set the GIF into
                                        // img_confetti_gif.
                                        return false;
                                    }
                                })
                                .into(img_confetti_gif);
                    }
                }, 200);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(LorreniaLevelRewardActivity.this.context)
                                .asGif().load(com.lorrenia.resources.R.drawable.confetti_fall_down_hd)
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                .addListener(new RequestListener<GifDrawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                                        if (resource != null) {
                                            // Plays the fall-down animation once.
                                            resource.setLoopCount(1);
                                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                                @Override
                                                public void onAnimationStart(Drawable drawable) {
                                                    super.onAnimationStart(drawable);
                                                }

                                                @Override
                                                public void onAnimationEnd(Drawable drawable) {
                                                }
                                            });
                                        }
                                        return false;
                                    }
                                })
                                .into(img_confetti_gif2);

                        // This is posted inside the 600 ms step, so the fade starts about 1600 ms
                        // after the card is filled, whether or not the GIF has finished loading.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The fade only changes alpha. Setting both layers GONE when it
                                // ends removes them from layout.
                                img_confetti_gif2.animate().alpha(0.0f).setDuration(1500)
                                        .setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                img_confetti_gif.setVisibility(View.GONE);
                                                img_confetti_gif2.setVisibility(View.GONE);
                                            }
                                        });
                            }
                        }, 1000);
                    }
                }, 600);

                // OK hides both GIF layers at once. It then either closes the activity when the
                // confetti came from the wall screen, or fades the whole confetti include out over
                // 500 ms and sets it GONE.
                findViewById(com.lorrenia.resources.R.id.txt_confetti_dialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_confetti_gif.setVisibility(View.GONE);
                        img_confetti_gif2.setVisibility(View.GONE);

                        img_confetti_gif.clearAnimation();
                        img_confetti_gif2.clearAnimation();

                        try {
                            // If the extras or INTENT_SHOW_CONFETTI_FROM are missing, calling
                            // equalsIgnoreCase on null throws, and the catch finishes the activity
                            // instead of fading the card.
                            String sConfettiFrom = LorreniaLevelRewardActivity.this.getIntent().getExtras().getString(ExIntentKeys.INTENT_SHOW_CONFETTI_FROM);
                            if (sConfettiFrom.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wall.toString())) {
                                finish();
                                return;
                            }

                            findViewById(R.id.include_confetti_view).animate().alpha(0.0f)
                                    .setDuration(500)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            findViewById(R.id.include_confetti_view)
                                                    .setVisibility(View.GONE);
                                        }
                                    });

                        } catch (Exception e) {
                            finish();
                        }
                    }
                });

                // The share row appears only when Spread is "1". An absent key gives an empty
                // string and hides it.
                if (sSpread.equalsIgnoreCase("1")) {
                    findViewById(com.lorrenia.resources.R.id.ll_confetti_dialog_share).setVisibility(View.VISIBLE);
                } else {
                    findViewById(com.lorrenia.resources.R.id.ll_confetti_dialog_share).setVisibility(View.GONE);
                }

                // The listener is attached even while the row is hidden. Sharing goes ahead only
                // when requestPermissionForLocationStorage returns true; otherwise the click ends
                // there.
                findViewById(com.lorrenia.resources.R.id.ll_confetti_dialog_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (requestPermissionForLocationStorage(mContext)) {
                            if (lorreniaLevelRewardFragment != null)
                                lorreniaLevelRewardFragment.takeLevelPreviewScreen();
                        }
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
                ExLog.ShowELog(LorreniaLevelRewardActivity.class.getSimpleName(), " Confetti Error " + ex.getMessage());
            }
        }
    }
}
