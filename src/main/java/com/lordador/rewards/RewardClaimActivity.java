/*
 * Shows one reward's details on a screen that can be dismissed by a top-edge swipe, reading the
 * RewardInfoModel and RewardsCatModel that the ExProfile singleton currently holds. Both models
 * must be stored on ExProfile before this activity starts. If either is null, the layout is shown
 * with none of its values filled in.
 */
package com.lordador.rewards;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.utils.ExDateTimeUtils;
import com.lordador.R;
import com.lordador.Utils.CommonMethods;

public class RewardClaimActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used as the Glide context.
     */
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_rewards_subscribe);

        // Attaches top-edge swipe dismissal through Slidr, passing two theme colours and an edge
        // size of 23 dp converted to pixels.
        Slidr.attachForTopEdgeSwipe(this, getResources().getColor(com.lorrenia.resources.R.color.background_color),
                getResources().getColor(com.lorrenia.resources.R.color.transparent_over_bottomsheet),
                CommonMethods.convertDpToPx(23));

        mContext = RewardClaimActivity.this;


        // The models are read once, here. Later changes to ExProfile do not refresh the screen.
        RewardInfoModel rewardInfoModel = ExProfile.getInstance().getRewardInfoModel();
        RewardsCatModel rewardsCatModel = ExProfile.getInstance().getRewardsCatModel();
        if(rewardInfoModel != null && rewardsCatModel != null){

            ((TextView) findViewById(R.id.txt_brand_name)).setText(rewardInfoModel.getBrandName());
            ((TextView) findViewById(R.id.txt_offer)).setText(rewardInfoModel.getRewardDiscountText());
            ((TextView) findViewById(R.id.txt_reward_short_dec)).setText(rewardInfoModel.getRewardShortDescription());
            ((TextView) findViewById(R.id.txt_reward_cat)).setText(rewardsCatModel.getCategoryName());

            // Expiry text is set only for a non-null, non-empty date, after ExDateTimeUtils
            // converts it. Otherwise txt_reward_expiry keeps its layout text.
            if(rewardInfoModel.getRewardExpiryDate() != null && rewardInfoModel.getRewardExpiryDate().length() > 0){
                String formattedExpiry = ExDateTimeUtils.convertDateToDurationForReward(rewardInfoModel.getRewardExpiryDate());
                ((TextView) findViewById(R.id.txt_reward_expiry)).setText(formattedExpiry);
            }

            ((TextView) findViewById(R.id.txt_rewards_code)).setText(rewardInfoModel.getRewardCouponCode());
            ((TextView) findViewById(R.id.txt_rewards_type)).setText(rewardInfoModel.getRewardType());
            ((TextView) findViewById(R.id.txt_rewards_usage)).setText(rewardInfoModel.getBrandName());
            ((TextView) findViewById(R.id.txt_rewards_website)).setText(rewardInfoModel.getRewardCouponLink());
            ((TextView) findViewById(R.id.txt_rewards_validity)).setText(rewardInfoModel.getRewardActiveDate());
            ((TextView) findViewById(R.id.lbl_rewards_tnc)).setText(rewardInfoModel.getRewardTNC());

            // Glide loads the logo asynchronously. Because it is given the activity as context,
            // the request follows this activity's lifecycle.
            ImageView brandLogo = findViewById(R.id.brandLogo);
            Glide.with(mContext)
                    .load(rewardInfoModel.getBrandLogo())
                    .into(brandLogo);
        }

    }
}
