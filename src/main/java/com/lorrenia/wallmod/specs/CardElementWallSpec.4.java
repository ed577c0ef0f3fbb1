package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.CustomTypefaceSpan;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.TextAlignment;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import org.json.JSONObject;

@LayoutSpec
public abstract class CardElementWallSpec {

    public interface KudoClickListener {
        void updatePostUIOnKudoClick(FeedsModel model);
    }

    public interface BucketListViewClickListener {
        void bucketClicked(FeedsModel model);
    }

    /**
     * Builds the countdown strip, which shows "Explurge Begins in" followed by two digit boxes
     * each for months and days. If the diff strings are null or shorter than two characters, the
     * outer catch returns an empty row.
     */
    private static Component getWillGoToTimerRow(final ComponentContext c, final FeedsModel model, Activity activity, WallClicksListener wallClicksListener, String linkColor) {
        Row.Builder row = Row.create(c);
        try {
            // Both diff strings are read as two-character, zero-padded values, for example "03"
            // months and "12" days. When both are "00", the row is kept but collapsed to zero
            // height.
            if (model.get_mDiffInMonths().substring(0, 1).equals("0") && model.get_mDiffInMonths().substring(1, 2).equals("0")
                    && model.get_mDiffInDays().substring(0, 1).equals("0") && model.get_mDiffInDays().substring(1, 2).equals("0")) {
                // The row is still returned at zero height, so the caller never gets null.
                row.heightDip(0);
            } else {
                row.heightDip(38);
                row.alignItems(YogaAlign.CENTER);

                Row.Builder timerparentrow = Row.create(c);
                Row.Builder childRow = Row.create(c);
                row.child(timerparentrow);
                row.child(childRow);
                row.justifyContent(YogaJustify.SPACE_BETWEEN);
                if (ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode()) {
                    row.backgroundColor(Color.parseColor("#171717"));
                } else {
                    row.backgroundColor(Color.parseColor("#F3F3F3"));
                }

                SpannableString contentTextFlight = new SpannableString("Explurge Begins in");

                try {
                    contentTextFlight.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(c.getAndroidContext()), 0, contentTextFlight.length(), 0);
                } catch (Exception e) {
                }

                try {
                    CustomTypefaceSpan customTypefaceSpan = ExTextFontUtil.getCustomTextBoldTypeface(c.getAndroidContext());
                    if (customTypefaceSpan != null) {
                        contentTextFlight.setSpan(customTypefaceSpan, 0, contentTextFlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                }

                Component textpb = Text.create(c)
                        .text(contentTextFlight)
                        .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                        .textSizeDip(12)
                        .verticalGravity(VerticalGravity.CENTER)
                        .marginDip(YogaEdge.LEFT, 10)
                        .marginDip(YogaEdge.RIGHT, 10)
                        .marginDip(YogaEdge.BOTTOM, 1)
                        .marginDip(YogaEdge.HORIZONTAL, 2)
                        .textColor(activity.getResources().getColor(R.color.nonClickableSpan))
                        .build();
                timerparentrow.child(textpb);

                // This one drawable is shared as the background of all four digit boxes.
                GradientDrawable monthBackground = new GradientDrawable();
                monthBackground.setCornerRadius(5);
                monthBackground.setColor(Color.parseColor("#545454"));

                // Each digit box is built in its own try block, so a failure on one digit leaves
                // out only that box.
                try {
                    Component monthText1 = Text.create(c)
                            .text(model.get_mDiffInMonths().substring(0, 1))
                            .alignSelf(YogaAlign.CENTER)
                            .background(monthBackground)
                            .wrapInView()
                            .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                            .textSizeDip(12)
                            .paddingDip(YogaEdge.LEFT, 2)
                            .paddingDip(YogaEdge.RIGHT, 2)
                            .alignment(TextAlignment.CENTER)
                            .marginDip(YogaEdge.LEFT, 10)
                            .marginDip(YogaEdge.BOTTOM, 1)
                            .marginDip(YogaEdge.HORIZONTAL, 2)
                            .textColor(activity.getResources().getColor(R.color.white))
                            .build();
                    childRow.child(monthText1);
                } catch (Exception e) {
                }

                try {
                    Component monthText2 = Text.create(c)
                            .text(model.get_mDiffInMonths().substring(1, 2))
                            .alignSelf(YogaAlign.CENTER)
                            .background(monthBackground)
                            .wrapInView()
                            .paddingDip(YogaEdge.LEFT, 2)
                            .paddingDip(YogaEdge.RIGHT, 2)
                            .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                            .textSizeDip(12)
                            .alignment(TextAlignment.CENTER)
                            .marginDip(YogaEdge.LEFT, 2)
                            .marginDip(YogaEdge.BOTTOM, 1)
                            .marginDip(YogaEdge.HORIZONTAL, 2)
                            .textColor(activity.getResources().getColor(R.color.white))
                            .build();
                    childRow.child(monthText2);
                } catch (Exception e) {
                }

                Component monthStr = Text.create(c)
                        .text("Months")
                        .alignSelf(YogaAlign.CENTER)
                        .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                        .textSizeDip(12)
                        .textAlignment(Layout.Alignment.ALIGN_CENTER)
                        .verticalGravity(VerticalGravity.CENTER)
                        .marginDip(YogaEdge.RIGHT, 10)
                        .marginDip(YogaEdge.LEFT, 5)
                        .marginDip(YogaEdge.BOTTOM, 1)
                        .marginDip(YogaEdge.HORIZONTAL, 2)
                        .textColor(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ?
                                activity.getResources().getColor(R.color.white) :
                                activity.getResources().getColor(R.color.black))
                        .build();
                childRow.child(monthStr);

                try {
                    Component dayText1 = Text.create(c)
                            .text(model.get_mDiffInDays().substring(0, 1))
                            .alignSelf(YogaAlign.CENTER)
                            .background(monthBackground)
                            .wrapInView()
                            .paddingDip(YogaEdge.LEFT, 2)
                            .paddingDip(YogaEdge.RIGHT, 2)
                            .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                            .textSizeDip(12)
                            .alignment(TextAlignment.CENTER)
                            .marginDip(YogaEdge.LEFT, 2)
                            .marginDip(YogaEdge.BOTTOM, 1)
                            .marginDip(YogaEdge.HORIZONTAL, 2)
                            .textColor(activity.getResources().getColor(R.color.white))
                            .build();
                    childRow.child(dayText1);
                } catch (Exception e) {
                }

                try {
                    Component dayText2 = Text.create(c)
                            .text(model.get_mDiffInDays().substring(1, 2))
                            .alignSelf(YogaAlign.CENTER)
                            .background(monthBackground)
                            .wrapInView()
                            .paddingDip(YogaEdge.LEFT, 2)
                            .paddingDip(YogaEdge.RIGHT, 2)
                            .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                            .textSizeDip(12)
                            .alignment(TextAlignment.CENTER)
                            .marginDip(YogaEdge.LEFT, 2)
                            .marginDip(YogaEdge.BOTTOM, 1)
                            .marginDip(YogaEdge.HORIZONTAL, 2)
                            .textColor(activity.getResources().getColor(R.color.white))
                            .build();
                    childRow.child(dayText2);
                } catch (Exception e) {
                }

                Component dayStr = Text.create(c)
                        .text("Days")
                        .alignSelf(YogaAlign.CENTER)
                        .typeface(ExTextFontUtil.getTextTypeface(c.getAndroidContext()))
                        .textSizeDip(12)
                        .textAlignment(Layout.Alignment.ALIGN_CENTER)
                        .verticalGravity(VerticalGravity.CENTER)
                        .marginDip(YogaEdge.RIGHT, 10)
                        .marginDip(YogaEdge.LEFT, 5)
                        .marginDip(YogaEdge.BOTTOM, 1)
                        .marginDip(YogaEdge.HORIZONTAL, 2)
                        .textColor(ExSession.getInstance(c.getAndroidContext()).isScreenDarkMode() ?
                                activity.getResources().getColor(R.color.white) :
                                activity.getResources().getColor(R.color.black))
                        .build();
                childRow.child(dayStr);
            }
        } catch (Exception e) {
        }

        return row.build();

    }

    /**
     * Picks the bucket strip to show. The media variant is used whenever a media file is present.
     * Otherwise the variant without media is used, but only when a bucket status is set. With
     * neither, an empty column is returned with no fixed height.
     */
    private static Component getBucketListRow(final ComponentContext c, final FeedsModel model, Activity activity, WallClicksListener wallClicksListener, String linkColor) {
        Column.Builder bucketListRow = Column.create(c);
        if (model.getMediaFile() != null) {
            bucketListRow.child(WallBucketListViewWithMedia.create(c)
                    .model(model)
                    .widthPercent(100)
                    .heightDip(38)
                    .activity(activity)
                    .wallClicksListener(wallClicksListener)
                    .bucketListViewClickListener(new BucketListViewClickListener() {
                        @Override
                        public void bucketClicked(FeedsModel item) {
                            if (wallClicksListener != null) {
                                wallClicksListener.bucketClick(c.getAndroidContext(), item);
                            }
                            // The bucket button is updated even when no WallClicksListener is set.
                            CardElementWall.updateBucketButton(c, c.getAndroidContext());
                        }
                    })
                    .kudoClickListener(new KudoClickListener() {
                        @Override
                        public void updatePostUIOnKudoClick(FeedsModel model) {

                        }
                    })
                    .marginDip(YogaEdge.TOP, 0)
            );
            bucketListRow.heightDip(38);
        } else {
            if (model.getBucket_Status() != null && model.getBucket_Status().length() > 0) {
                bucketListRow.child(WallBucketListViewWithoutMedia.create(c)
                        .model(model)
                        .widthPercent(100)
                        .heightDip(38)
                        .activity(activity)
                        .wallClicksListener(wallClicksListener)
                        .bucketListViewClickListener(new BucketListViewClickListener() {
                            @Override
                            public void bucketClicked(FeedsModel item) {
                                if (wallClicksListener != null) {
                                    wallClicksListener.bucketClick(c.getAndroidContext(), item);
                                }
                                CardElementWall.updateBucketButton(c, c.getAndroidContext());
                            }
                        })
                        .kudoClickListener(new KudoClickListener() {
                            @Override
                            public void updatePostUIOnKudoClick(FeedsModel model) {

                            }
                        })
                        .marginDip(YogaEdge.TOP, 0)
                );

                bucketListRow.heightDip(38);
            }

        }
        return bucketListRow.build();
    }


    /**
     * Builds the "View My Journey" strip. Its background colour is fixed and does not change with
     * dark mode.
     */
    private static Component getExpJourneySoFarStrips(final ComponentContext c, final FeedsModel model, Activity activity, WallClicksListener wallClicksListener, String linkColor) {
        Row.Builder timerparentrow = Row.create(c);
        timerparentrow.backgroundColor(Color.parseColor("#F3F3F3"));

        Drawable sendBtnDrawable = ContextCompat.getDrawable(c.getAndroidContext(), R.drawable.ic_arrow_next);
        int arrowColor = activity.getResources().getColor(R.color.black);
        // The drawable is wrapped and mutated before tinting so the tint does not carry over to
        // other users of the same shared resource.
        if (sendBtnDrawable != null) {
            sendBtnDrawable = DrawableCompat.wrap(sendBtnDrawable).mutate();
            DrawableCompat.setTint(sendBtnDrawable, arrowColor);

        }


        Component viewMyJurney = Text.create(c)
                .text("View My Journey")
                .flexGrow(1)
                .alignSelf(YogaAlign.CENTER)
                .typeface(ExTextFontUtil.getTextBoldTypeface(c.getAndroidContext()))
                .textSizeDip(12)
                .paddingDip(YogaEdge.LEFT, 9)
                .textColor(arrowColor)
                .build();

        // If ic_arrow_next cannot be loaded, the drawable is null and the image is built without
        // one.
        Component arrow = Image
                .create(c)
                .drawable(sendBtnDrawable)
                .widthDip(24)
                .alignSelf(YogaAlign.CENTER)
                .heightDip(24)
                .paddingDip(YogaEdge.RIGHT, 9)
                .build();

        return timerparentrow
                .widthPercent(100)
                .heightDip(40)
                .justifyContent(YogaJustify.SPACE_BETWEEN)
                .alignItems(YogaAlign.CENTER)
                .child(viewMyJurney)
                .child(arrow)
                .clickHandler(CardElementWall.onLorreniaJourneySoFarClick(c))
                .build();
    }

    //Pic Row, is it enabled or disabled
    private static void getKudosRow(final ComponentContext c, final Column.Builder vertical_container, final FeedsModel model, Activity activity, WallClicksListener wallClicksListener, String linkColor) {
        try {
            boolean showKudosPicRow = false;
            // The row appears only when the kudos total is non-empty and not "0", and at least one
            // engaged user is listed.
            if (!TextUtils.isEmpty(model.getTotal_Post_Kudos_V1()) && !model.getTotal_Post_Kudos_V1().equals("0")) {
                showKudosPicRow = true;
            }
            if (model.get_mEng_User_paths().length() > 0 && showKudosPicRow) {

                Typeface openSans = ExTextFontUtil.getTextTypeface(c.getAndroidContext());
                Typeface typeface = ExTextFontUtil.getTextTypeface(c.getAndroidContext());

                Row.Builder roving_containe_row = Row.create(c);
                roving_containe_row.alignItems(YogaAlign.CENTER);


                roving_containe_row.heightDip(40);

                int userCount = 0;
                JSONObject jsonObjectUser = null;
                String userNameSec = "";
                for (int u = 0; u < model.get_mEng_User_paths().length(); u++) {
                    jsonObjectUser = model.get_mEng_User_paths().getJSONObject(u);

                    // The loop index is copied into a new variable on each pass because the
                    // listener below needs an effectively final value to find this user's entry
                    // again.
                    int istargetUserCount = u;
                    final String userPIC = jsonObjectUser.optString("Kudos_User_Thumb_Pic");
                    String fName = jsonObjectUser.optString("User_FirstName");
                    final String user_color = jsonObjectUser.optString("User_Bkgd_Color");
                    final boolean isPicLoaded = jsonObjectUser.optBoolean("isPicLoaded", false);
                    if (userCount == 0) {
                        userNameSec = fName;
                    }

                    String finalUserInitial = "";
                    // When the first name is blank, the oval is drawn with no initial.
                    if (!TextUtils.isEmpty(fName.trim())) {
                        finalUserInitial = fName.substring(0, 1);

                    }
                    if (isPicLoaded) {
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setUri(userPIC)
                                .setAutoPlayAnimations(true)
                                .build();
                        RoundingParams rp = new RoundingParams();
                        rp.setBorderColor(Color.WHITE);
                        rp.setBorderWidth(2f);
                        rp.setRoundAsCircle(true);

                        roving_containe_row.child(FrescoImage.create(c)
                                .controller(controller)
                                .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                .roundingParams(rp)
                                .marginDip(YogaEdge.LEFT, u != 0 ? -5 : 0)
                                .widthDip(19)
                                .heightDip(19)
                                .build());

                    } else {
                        GradientDrawable background = new GradientDrawable();
                        background.setShape(GradientDrawable.OVAL);
                        // If User_Bkgd_Color is empty or not a valid colour, parseColor throws.
                        // The outer catch then drops the whole kudos row for this post.
                        background.setColor(Color.parseColor(user_color));

                        Component rovingContainer = Text.create(c)
                                .text(finalUserInitial)
                                .widthDip(19)
                                .typeface(typeface)
                                .heightDip(19)
                                .verticalGravity(VerticalGravity.CENTER)
                                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                                .alignment(TextAlignment.CENTER)
                                .alignSelf(YogaAlign.CENTER)
                                .background(background)
                                .textSizeDip(13)
                                .build();

                        roving_containe_row.child(rovingContainer);

                    }

                    // Invisible image that marks the user's picture as loaded and refreshes the row once it arrives
                    AbstractDraweeController controllerFinal = Fresco.newDraweeControllerBuilder()
                            .setCallerContext(c.getAndroidContext())
                            .setUri(userPIC)
                            .setPerfDataListener(new ImagePerfDataListener() {
                                @Override
                                public void onImageLoadStatusUpdated(ImagePerfData imagePerfData, ImageLoadStatus imageLoadStatus) {
                                    switch (imageLoadStatus) {
                                        case SUCCESS:
                                            if (!isPicLoaded) {
                                                // Only a first load of a picture not yet marked as
                                                // loaded updates the model, so a repeat SUCCESS from
                                                // the same entry never triggers a second refresh.
                                                try {
                                                    // The entry is looked up again by its index in the
                                                    // model's array rather than through the local copy,
                                                    // so the flag lands on the data that the next layout
                                                    // pass reads.
                                                    model.get_mEng_User_paths().getJSONObject(istargetUserCount).put("isPicLoaded", true);
                                                    // After the flag is set, the refreshed layout takes
                                                    // the isPicLoaded branch and shows the real picture
                                                    // in place of the coloured initial.
                                                    CardElementWall.refreshUI(c);
                                                } catch (Exception e) {
                                                }
                                            }
                                            break;
                                    }
                                }

                                @Override
                                public void onImageVisibilityUpdated(ImagePerfData imagePerfData, VisibilityState visibilityState) {

                                }
                            })
                            .setAutoPlayAnimations(true)
                            .build();

                    RoundingParams rpForSpread = new RoundingParams();
                    rpForSpread.setBorderColor(Color.LTGRAY);
                    rpForSpread.setBorderWidth(1);
                    rpForSpread.setRoundAsCircle(true);

                    // This zero-sized image is never seen; it only exists so that Fresco fetches
                    // the picture and fires the load callback above.
                    roving_containe_row.child(FrescoImage.create(c)
                            .controller(controllerFinal)
                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .roundingParams(rpForSpread)
                            .widthDip(0)
                            .heightDip(0)
                            .build());


                    userCount++;

                    // At most three avatars are drawn. The userCount value left by the loop also
                    // decides the suffix of the caption below.
                    if (userCount == 3) {
                        break;
                    }

                }

                Row.Builder spread_container_row = Row.create(c);
                SpannableStringBuilder builder = new SpannableStringBuilder();


                SpannableString contentTextFlight = new SpannableString("kudos by " + userNameSec);
                try {
                    // Index 9 is the length of "kudos by ", so only the user's name is coloured
                    // and made bold.
                    contentTextFlight.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(c.getAndroidContext()), 9, contentTextFlight.length(), 0);
                } catch (Exception e) {
                }

                try {
                    CustomTypefaceSpan customTypefaceSpan = ExTextFontUtil.getCustomTextBoldTypeface(c.getAndroidContext());
                    if (customTypefaceSpan != null) {
                        contentTextFlight.setSpan(customTypefaceSpan, 9, contentTextFlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                }
                builder.append(contentTextFlight);

                // Suffix rule: one user gives "kudos by A", two give "kudos by A & 1 other", and
                // three or more give "kudos by A & others". The suffix is based on the avatars
                // drawn, which is at most three, not on the kudos total.
                if (userCount == 2) {
                    SpannableString contentTextFlightSecond = new SpannableString(" & 1 other");
                    try {
                        // Index 3 skips the leading " & ", so only the words after it get the
                        // extra colour and the bold face.
                        contentTextFlightSecond.setSpan(DarkModeOnOffUtils.getUserNameExtraStringForegroundColorSpan(c.getAndroidContext()), 3, contentTextFlightSecond.length(), 0);
                    } catch (Exception e) {
                    }

                    try {
                        CustomTypefaceSpan customTypefaceSpan = ExTextFontUtil.getCustomTextBoldTypeface(c.getAndroidContext());
                        if (customTypefaceSpan != null) {
                            contentTextFlightSecond.setSpan(customTypefaceSpan, 3, contentTextFlightSecond.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                    }
                    builder.append(contentTextFlightSecond);
                } else if (userCount > 2) {
                    SpannableString contentTextFlightSecond = new SpannableString(" & others");
                    try {
                        contentTextFlightSecond.setSpan(DarkModeOnOffUtils.getUserNameExtraStringForegroundColorSpan(c.getAndroidContext()), 3, contentTextFlightSecond.length(), 0);
                    } catch (Exception e) {
                    }
                    try {
                        CustomTypefaceSpan customTypefaceSpan = ExTextFontUtil.getCustomTextBoldTypeface(c.getAndroidContext());
                        if (customTypefaceSpan != null) {
                            contentTextFlightSecond.setSpan(customTypefaceSpan, 3, contentTextFlightSecond.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                    }
                    builder.append(contentTextFlightSecond);
                }

                spread_container_row.child(Text.create(c)
                    .text(builder)
                    .textSizeDip(12)
                    .typeface(typeface)
                    .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(c.getAndroidContext()))
                    .paddingDip(YogaEdge.TOP, 2)
                    .paddingDip(YogaEdge.RIGHT, 2)
                );

                spread_container_row.alignItems(YogaAlign.CENTER);
                spread_container_row.clickHandler(CardElementWall.onKudosIconClick(c));

                roving_containe_row.child(spread_container_row.marginDip(YogaEdge.LEFT, 5));
                // The caption and the whole row both open the kudos handler, so a tap anywhere on
                // the row reacts the same way.
                roving_containe_row.clickHandler(CardElementWall.onKudosIconClick(c));
                roving_containe_row.marginDip(YogaEdge.LEFT, 10);
                vertical_container.child(roving_containe_row);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Puts the post's data into a result Intent and finishes the activity, which returns RESULT_OK
     * to whichever screen opened it. Any exception is swallowed, and the activity then stays open.
     */
    @OnEvent(ClickEvent.class)
    public static void onChatSpread(ComponentContext c, @Prop Activity activity, @Prop final FeedsModel model) {
        try {
            Intent chatSpread = new Intent();
            ExWallUtils.addWallDataInIntentForChatSpread(chatSpread, model);
            activity.setResult(Activity.RESULT_OK, chatSpread);
            activity.finish();
        } catch (Exception e) {
        }
    }

}
