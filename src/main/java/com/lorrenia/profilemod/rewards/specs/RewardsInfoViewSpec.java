/*
 * Renders one reward card as a Litho mount spec that inflates an XML layout and binds a reward's
 * fields onto it. Litho creates the view in onCreateMountContent, sizes it in onMeasure, then
 * onMount passes the props to dataBindWithUi. That method sets the lock state, texts, level icon,
 * brand logo through Glide, a click callback and theme colours. The click callback hands both the
 * category model and the reward model to the listener.
 */
package com.lorrenia.profilemod.rewards.specs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.profilemod.R;
import com.lorrenia.profilemod.rewards.RewardsClickListener;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDateTimeUtils;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLayout;
import com.facebook.litho.Size;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.annotations.InjectProp;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMeasure;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.OnPrepare;
import com.facebook.litho.annotations.Prop;

/**
 * poolSize lets Litho keep up to three inflated views for reuse, and canPreallocate lets it create
 * them ahead of time. Because a view can be reused for another reward, binding sets visibility,
 * alpha and colours in both branches rather than only in the changed case.
 */
@MountSpec(poolSize = 3,canPreallocate = true)
public abstract class RewardsInfoViewSpec {

    @OnCreateMountContent
    public static View onCreateMountContent(
      Context c, @InjectProp RewardInfoModel model,
      @InjectProp RewardsCatModel data,
      @InjectProp Activity activity,
      @InjectProp RewardsClickListener clickListener) {
        // Inflating with a null parent applies no root layout params; Litho sizes the view from
        // onMeasure instead. Of the injected props, only activity is used here.
        return activity.getLayoutInflater().inflate( R.layout.ex_item_rewards_info, null);
    }

    @OnMeasure
    public static void onMeasure(
      ComponentContext c,
      ComponentLayout layout,
      int widthSpec,
      int heightSpec,
      Size size) {

        ExLog.ShowELog( " onMeasure",  "onMeasure w =  " +( ExDeviceUtil.getDisplayWidth(ExProfile.getInstance().getActivity())/2));
        /*
         * UNSPECIFIED is an indication that your component should define its own size
         */
        if (SizeSpec.getMode(widthSpec) == SizeSpec.UNSPECIFIED) {
            // An unconstrained width becomes half the display width minus a 25 dp margin. Example:
            // on a 1080-pixel-wide display, if the margin converts to 66 pixels, the width is 540
            // - 66 = 474.
            if (ExProfile.getInstance().getActivity()!=null){
                int w=ExDeviceUtil.getDisplayWidth(ExProfile.getInstance().getActivity()) /2;
                int margin=ExCommonMethods.convertDpToPx(25);
                w=w-margin;
                size.width = w;
            }else {
                // With no activity held by ExProfile, the display cannot be measured, so a fixed
                // 350 pixels is used.
                size.width = 350 ;
            }
        } else {
            // For both EXACTLY and AT_MOST, the parent's size is taken as it is.
            size.width = SizeSpec.getSize(widthSpec);
        }

        if (SizeSpec.getMode(heightSpec) == SizeSpec.UNSPECIFIED) {
            // An unconstrained height gets a fixed 800 pixels.
            size.height = 800;
        } else {
            size.height = SizeSpec.getSize(heightSpec);
        }
    }

    @OnMount
    public static void onMount(
      ComponentContext c,
      View view,
      @Prop RewardInfoModel model,
      @Prop RewardsCatModel data,
      @Prop Activity activity,
      @Prop RewardsClickListener clickListener) {
        // All binding happens on each mount, so a pooled view is fully rebound to the current
        // props.
        dataBindWithUi(view, model,data,activity,clickListener);
    }

    private static void dataBindWithUi(View view,  RewardInfoModel userModel,
                                       RewardsCatModel rewardsCatModel,
                                       Activity activity,
                                       RewardsClickListener rewardsClickListener) {
        CardView cardViewItem = view.findViewById(R.id.card_view_reward);
        TextView txtLock = (TextView) view.findViewById(R.id.rewardLocktxt);
        TextView txtRewardPercent = (TextView) view.findViewById(R.id.txtRewardPercent);
        TextView txtRewardExpire = (TextView) view.findViewById(R.id.txt_reward_expire_date);
        TextView useNow = (TextView) view.findViewById(R.id.rewardUseNow);

        // A pause flag of "1", compared without regard to case, marks the reward as locked. The
        // lock overlay is shown, the main container is dimmed to 20% opacity, and Use Now is made
        // INVISIBLE, which hides it but keeps its space in the layout.
        if (userModel.getRewardPause().equalsIgnoreCase("1")) {
            view.findViewById(R.id.rlLock).setVisibility(View.VISIBLE);
            view.findViewById(R.id.main_container).setAlpha(0.2f);
            // The unlock message is rendered as compact-mode HTML. A null or empty message hides
            // the lock text.
            if (userModel.getRewardUnlockMsg() != null && userModel.getRewardUnlockMsg().length() > 0){
                txtLock.setVisibility(View.VISIBLE);
                txtLock.setText(Html.fromHtml(userModel.getRewardUnlockMsg(), Html.FROM_HTML_MODE_COMPACT));
            }else {
                view.findViewById(R.id.rewardLocktxt).setVisibility(View.GONE);
            }

            txtRewardPercent.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx));
            txtRewardExpire.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx));
            useNow.setVisibility(View.INVISIBLE);
        } else {
            // Restores full opacity and hides the overlay, undoing a locked state left on a
            // recycled view.
            view.findViewById(R.id.main_container).setAlpha(1);
            view.findViewById(R.id.rlLock).setVisibility(View.GONE);
            useNow.setVisibility(View.VISIBLE);
            txtRewardPercent.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.black_text));
            txtRewardExpire.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.black_text));
        }
        txtRewardPercent.setText(userModel.getRewardDiscountText()
        );
        // The expiry date is reformatted by ExDateTimeUtils and prefixed with " Expires on ",
        // including the leading space.
        txtRewardExpire.setText(" Expires on " + ExDateTimeUtils.convertFromDateTimeToDateth(userModel.getRewardExpiryDate())
        );
        ImageView rewardImage = view.findViewById(R.id.imgCompanyLogo);
        ImageView iconImage = view.findViewById(R.id.imgLevelIcon2);
        // The level icon resource is chosen from the reward's level.
        iconImage.setImageResource(ExCommonMethods.getInstance().getUserLevelIconTraBg(activity,userModel.getRewardLevel()));

        // With no brand logo no Glide request is made; the image view is cleared so a recycled
        // view does not show the previous item's logo.
        if (!TextUtils.isEmpty(userModel.getBrandLogo())) {
            // Loads the logo URL with fitCenter and a placeholder shown while loading.
            // DiskCacheStrategy.ALL caches both the source and the transformed image. Both
            // listener callbacks return false, so Glide still does its default handling, putting
            // the result or the failure drawable into the target.
            Glide.with(activity).load(userModel.getBrandLogo()).fitCenter()
                    .placeholder(com.lorrenia.resources.R.drawable.rewards_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResonse) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResonse) {
                    return false;
                }

            }).into(rewardImage);
        } else {
            Glide.with(activity).clear(rewardImage);
        }

        // The click listener is replaced on every bind and captures this item's models. When no
        // listener is set, a click does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardsClickListener != null) {
                    rewardsClickListener.OnClickClaimRewards(rewardsCatModel, userModel);
                }
            }
        });
        // The theme block runs last, so its text colours decide the final colours, whatever the
        // lock branch set. In dark mode a locked card gets its own disabled background; in light
        // mode every card is white.
        if (ExSession.getInstance(activity).isScreenDarkMode()) {
            txtRewardPercent.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.white));
            txtRewardExpire.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.white));
            useNow.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.white));
            if (userModel.getRewardPause().equalsIgnoreCase("1")) {
                cardViewItem.setBackgroundColor(activity.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_reward_disable_item_background_color));
            } else {
                cardViewItem.setBackgroundColor(activity.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            }
        } else {
            txtRewardPercent.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.black_text));
            txtRewardExpire.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.black_text));
            useNow.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.black_text));
            cardViewItem.setBackgroundColor(activity.getResources().getColor(com.lorrenia.resources.R.color.white));
        }
    }

    /**
     * Receives the reward model and activity but does no work.
     */
    @OnPrepare
    public static void onPrepare(
      ComponentContext c,
      @Prop RewardInfoModel model,
      @Prop Activity activity) {
    }
}
