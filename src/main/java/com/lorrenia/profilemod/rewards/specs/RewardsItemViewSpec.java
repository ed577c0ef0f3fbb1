/*
 * Renders one rewards category as a Litho layout: a header row with the category name and
 * active-status text, and under it a horizontal list of that category's rewards. onCreateLayout
 * stacks topHeader above rewardsRecyclerComponentV1; that method sets up a horizontal list
 * configuration and hands it to rewardsRecyclerComponent. rewardsRecyclerComponent feeds at most
 * five rewards into a DataDiffSection, whose render event onRenderRewards builds each list item.
 * Taps on an item or on the "View All" text go through the generated RewardsItemView handlers to
 * the RewardsClickListener prop. Those handlers do nothing when the listener is null.
 */
package com.lorrenia.profilemod.rewards.specs;

import android.app.Activity;
import android.net.Uri;
import android.text.Layout;
import android.view.View;

import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.profilemod.rewards.RewardsClickListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDateTimeUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.common.DataDiffSection;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.Card;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;

import java.util.ArrayList;
import java.util.List;

/**
 * Litho spec: the annotation processor turns these static methods into the RewardsItemView
 * component, so props, params and event handlers are declared by annotation, not by fields.
 */
@LayoutSpec
public abstract class RewardsItemViewSpec {



    /**
     * Puts the header above the reward list in one column. selectedUserLevel and
     * rewardsClickListener are not used here, but the event methods below read them as props of
     * the same component.
     */
    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c,
                                           @Prop Activity activity,
                                           @Prop RewardsCatModel model,
                                           @Prop String selectedUserLevel,@Prop RewardsClickListener rewardsClickListener) {


        Column.Builder root = Column.create(c);
        root.child(topHeader(c,activity,model));
        root.child(rewardsRecyclerComponentV1(c,activity,model));
        return root.build();
    }

    @OnCreateInitialState
    public static void createInitialState(
            ComponentContext c,
            @Prop RewardsCatModel model) {

    }



    /**
     * Builds the category title row. The text block's width and the presence of "View All" both
     * depend on how many rewards the category has.
     */
    private static Component topHeader(ComponentContext c,Activity activity,final RewardsCatModel model){
        Row.Builder root = Row.create(c);
        Row.Builder textOnly = Row.create(c);
        textOnly.child(
                Text.create(c)
                        .text(model.getCategoryName())
                        .textSizeDip(14)
                        .textColor(DarkModeOnOffUtils.getRewardTextColor(activity,activity.getResources().getColor(R.color.black)))
                        .typeface(ExTextFontUtil.getTextBoldTypeface(activity)).marginDip(YogaEdge.LEFT,10));
        textOnly.child(
                Text.create(c)
                        .text(" "+model.getActiveStatusText())
                        .textSizeDip(14)
                        .textColor(DarkModeOnOffUtils.getRewardTextColor(activity,activity.getResources().getColor(R.color.black_text)))
                        .typeface(ExTextFontUtil.getTextTypeface(activity)));
        // With more than two rewards the text block takes 82% of the row, leaving room for "View
        // All". Otherwise it spans the full width, e.g. 2 rewards gives 100% and no link.
        if (model.getRewardInfo().size()>2){
            root.child(textOnly.widthPercent(82));
        }else{
            root.child(textOnly.widthPercent(100));
        }

        if (model.getRewardInfo().size()>2) {
            // Shown only for more than two rewards. The generated onRewardsViewAllClick handler
            // fires onRewardsViewAllClick below, which passes the category to the listener.
            root.child(Text.create(c).text("View All").textSizeDip(14).widthPercent(20)
                    .textColor(DarkModeOnOffUtils.getRewardTextColor(activity,activity.getResources().getColor(R.color.black)))
                    .alignSelf(YogaAlign.FLEX_END) .typeface(ExTextFontUtil.getTextBoldTypeface(activity))
                    .clickHandler(
                            RewardsItemView.onRewardsViewAllClick(c)));
        }
        // A 40 px minimum height keeps the header at a steady size even when its text is short.
        root.minHeightPx(40)
                .marginDip(YogaEdge.TOP,20)
                .marginDip(YogaEdge.BOTTOM,5);
        return root.build();
    }


    /**
     * Builds the wrapping column and the list configuration, then delegates the actual recycler to
     * rewardsRecyclerComponent, which adds it as the column's child.
     */
    public static Component rewardsRecyclerComponentV1(final ComponentContext componentContext, final Activity activity,
                                                       final RewardsCatModel model) {
        final Column.Builder root = Column.create(componentContext);
        final RecyclerBinderConfiguration.Builder recyclerBinderConfiguration =
                RecyclerBinderConfiguration.create();

        final ListRecyclerConfiguration.Builder recyclerConfiguration =
                ListRecyclerConfiguration.create();
        // horizontal list, no snapping
        recyclerConfiguration.orientation(0);
        recyclerConfiguration.snapMode(Integer.MIN_VALUE);
        recyclerConfiguration.reverseLayout(false);
        // The binder configuration has to be built and attached before the list configuration is
        // built inside rewardsRecyclerComponent, or the list would not pick it up.
        recyclerConfiguration.recyclerBinderConfiguration(recyclerBinderConfiguration.build());
        rewardsRecyclerComponent(componentContext, activity, model, root, recyclerConfiguration);
        return root.build();
    }


    /**
     * Adds to the given column a RecyclerCollectionComponent whose items come from the category's
     * reward list, sized to the screen.
     */
    private static void rewardsRecyclerComponent(ComponentContext c, Activity activity, final RewardsCatModel model, Column.Builder component, ListRecyclerConfiguration.Builder recyclerConfiguration) {
        // The empty list is replaced in both branches below; it only gives the variable a starting
        // value.
        List<RewardInfoModel> rewardInfoModels = new ArrayList();
        // Caps the visible rewards at five, e.g. 8 rewards show items 0 to 4. subList returns a
        // view backed by the model's own list, not a copy.
        if (model.getRewardInfo().size() > 5) {
            rewardInfoModels = model.getRewardInfo().subList(0, 5);
        } else {
            rewardInfoModels = model.getRewardInfo();
        }
        final RecyclerCollectionComponent.Builder recyclerbuilder = RecyclerCollectionComponent.create(c);
        recyclerbuilder.recyclerConfiguration(recyclerConfiguration.build());
        // DataDiffSection compares the new data with the old on re-render and raises a RenderEvent
        // per item, which the generated handler sends to onRenderRewards.
        final DataDiffSection.Builder section = DataDiffSection
                .<RewardInfoModel>create(new SectionContext(c)).data(rewardInfoModels).renderEventHandler(RewardsItemView.onRenderRewards(c));
        recyclerbuilder.section(section.build());
        // The list height is half the screen width in pixels, e.g. a 1080 px wide screen gives a
        // 540 px tall list, spanning the full width.
        int rl = (int) ((float) c.getAndroidContext().getResources().getDisplayMetrics().widthPixels / 2f);
        recyclerbuilder.widthPercent(100);
        recyclerbuilder.heightPx(rl);
        component.child(recyclerbuilder.build());
    }


    /**
     * Called once per reward item. It styles the item as locked or usable by comparing the
     * reward's level with the user's selected level, and returns the component wrapped in a
     * RenderInfo for the recycler.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRenderRewards(final ComponentContext c,
                                             @FromEvent final RewardInfoModel model,
                                             @Prop Activity activity,
                                             @Prop String selectedUserLevel,
                                             @Prop RewardsCatModel rewardsCatModel,
                                             @Prop RewardsClickListener rewardsClickListener){
        final RewardInfoModel rewardInfoModel = model;

        // The default text colour is overwritten in both branches of the level check below.
        int color =activity.getResources().getColor(R.color.black_text);
        boolean isVisible = false;

        // The comparison ignores case, so "Gold" and "gold" count as the same level. A differing
        // level switches to the lighter text colour and marks the item as locked.
        if(!rewardInfoModel.getRewardLevel().equalsIgnoreCase(selectedUserLevel)){
            color = activity.getResources().getColor(R.color.black_text_xx);
            isVisible = true;
        }else{
            color =activity.getResources().getColor(R.color.black_text);
            isVisible = false;
        }
        final Column.Builder cardContent = Column.create(c);
        // The brand logo string is parsed as a URI and loaded through Fresco.
        final Uri uri = Uri.parse(rewardInfoModel.getBrandLogo());
        // Progressive rendering lets progressive JPEGs draw in stages while they download.
        final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true).build();
        // Tap-to-retry lets a user tap a failed image to reload it. Both perf-listener callbacks
        // take no action for any status, and animated images do not start on their own.
        final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .setPerfDataListener(
                        new ImagePerfDataListener() {
                            @Override
                            public void onImageVisibilityUpdated(
                                    ImagePerfData perfData,
                                    VisibilityState visibilityState) {
                            }

                            @Override
                            public void onImageLoadStatusUpdated(
                                    ImagePerfData perfData, ImageLoadStatus imageLoadStatus) {
                                switch (imageLoadStatus) {
                                    case SUCCESS:
                                        break;
                                    case ERROR:
                                        break;
                                }
                            }
                        })
                .setAutoPlayAnimations(false)
                .build();
        // FIT_CENTER scales the logo to fit inside the bounds while keeping its proportions,
        // capped at 80 dip tall.
        final FrescoImage.Builder image = FrescoImage.create(c)
                .controller(controller)
                .actualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .maxHeightDip(80);
        cardContent.child(image.paddingDip(YogaEdge.ALL,5));
        cardContent.child(Text.create(c)
                .text(rewardInfoModel.getRewardDiscountText())
                .textSizeDip(18).textColor(color).accessibleClickableSpans(true).typeface(ExTextFontUtil.getTextBoldTypeface(activity)).verticalGravity(VerticalGravity.CENTER)
                .textAlignment(Layout.Alignment.ALIGN_CENTER).marginDip(YogaEdge.TOP,8));
        // ExDateTimeUtils formats the reward's expiry value before it is appended to the label.
        cardContent.child(Text.create(c)
                .text("Expires on "+ExDateTimeUtils.convertFromDateTimeToDateth(rewardInfoModel.getRewardExpiryDate()))
                .textSizeDip(12).textColor(color).typeface(ExTextFontUtil.getTextTypeface(activity)).verticalGravity(VerticalGravity.CENTER)
                .textAlignment(Layout.Alignment.ALIGN_CENTER).marginDip(YogaEdge.TOP,8));
        // Locked rewards get a single-line white-on-dark unlock label. Rewards matching the user's
        // level get a bold "Use Now" label in the normal text colour.
        if(isVisible){
            cardContent.child(Text.create(c).text("20k Lorrenia Counts to Unlock")
                    .textSizeDip(11)
                    .widthPercent(100)
                    .minHeightDip( activity.getResources().getDimension(R.dimen.margin_14))
                    .textColor(activity.getResources().getColor(R.color.white))
                    .backgroundColor(activity.getResources().getColor(R.color.black_text_x))
                    .typeface(ExTextFontUtil.getTextTypeface(activity))
                    .verticalGravity(VerticalGravity.CENTER)
                    .textAlignment(Layout.Alignment.ALIGN_CENTER)
                    .maxLines(1)
            );
        }else{
            cardContent.child(Text.create(c).text("Use Now")
                    .textSizeDip(13)
                    .minHeightDip(color).textColor(color).minHeightDip( activity.getResources().getDimension(R.dimen.margin_14)).typeface(ExTextFontUtil.getTextBoldTypeface(activity)).verticalGravity(VerticalGravity.CENTER)
                    .textAlignment(Layout.Alignment.ALIGN_CENTER)
            );
        }
        if(isVisible){
            Row.Builder userLevelImage = Row.create(c);
            Image.create(c).widthDip(60).heightDip(60).paddingDip(YogaEdge.ALL,6).drawableRes(ExCommonMethods.getInstance().getUserLevelIconTraBg(activity,rewardInfoModel.getRewardLevel()));
        }



        int widthPix = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        // An aspect ratio of 0.99 makes the card content height slightly greater than its width,
        // and it is centred on both axes.
        cardContent.aspectRatio(0.99f);
        cardContent.alignItems(YogaAlign.CENTER);
        cardContent.justifyContent(YogaJustify.CENTER);
        final Column.Builder root = Column.create(c);
        final Column.Builder centerRoot = Column.create(c);
        root.paddingDip(YogaEdge.ALL,5);
        root.child(Card.create(c)
                .content(cardContent)
                .cardBackgroundColor(DarkModeOnOffUtils.getRewardBackgroundColor(activity,activity.getResources().getColor(R.color.white)))
                .shadowStartColor(activity.getResources().getColor(R.color.black_text_xxx))
                .shadowEndColor(activity.getResources().getColor(R.color.black_text_xxxx))
                .elevationPx(5)
                .cornerRadiusPx(10)
        );
        // The reward and its category are bound as @Param values when the handler is created, so
        // each item's click reports its own reward.
        root.clickHandler(RewardsItemView.onRewardsClick(c,rewardsCatModel,rewardInfoModel));
        centerRoot.aspectRatio(1f);
        centerRoot.alignItems(YogaAlign.CENTER);
        centerRoot.justifyContent(YogaJustify.CENTER);
        final Column.Builder mainRoot = Column.create(c);
        mainRoot.paddingDip(YogaEdge.ALL,5);
        // The item returned to the list is a RewardsInfoView with a 5 dip right margin. It
        // receives the activity, the reward, its category and the click listener.
        mainRoot.child(RewardsInfoView.create(c).activity(activity).model(rewardInfoModel).marginDip(YogaEdge.RIGHT,5).data(rewardsCatModel).clickListener(rewardsClickListener));

        // ComponentRenderInfo tells the recycler to render mainRoot as this position's item.
        return ComponentRenderInfo.create().component(mainRoot).build();
    }

    /**
     * Receives the category and reward bound when the handler was created, plus the listener prop,
     * and forwards the claim to OnClickClaimRewards when a listener is set.
     */
    @OnEvent(ClickEvent.class)
    public static void onRewardsClick(
            ComponentContext c,
            @FromEvent View view,
            @Prop Activity activity,
            @Param RewardsCatModel rewardsCatModel,
            @Param RewardInfoModel rewardInfoModel,
            @Prop RewardsClickListener rewardsClickListener) {
        if (rewardsClickListener!=null)
            rewardsClickListener.OnClickClaimRewards(rewardsCatModel,rewardInfoModel);

    }

    /**
     * Forwards the category's "View All" tap to the listener. With no listener set, the tap is
     * ignored.
     */
    @OnEvent(ClickEvent.class)
    public static void onRewardsViewAllClick(
            ComponentContext c,
            @FromEvent View view,
            @Prop Activity activity,
            @Prop RewardsCatModel rewardsCatModel,
            @Prop RewardsClickListener rewardsClickListener) {
        if (rewardsClickListener!=null)
            rewardsClickListener.OnClickViewAll(rewardsCatModel);

    }

}
