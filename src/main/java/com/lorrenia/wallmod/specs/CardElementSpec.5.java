package com.lorrenia.wallmod.specs;

import static com.facebook.yoga.YogaAlign.CENTER;
import static com.facebook.yoga.YogaAlign.FLEX_END;
import static com.facebook.yoga.YogaEdge.BOTTOM;
import static com.facebook.yoga.YogaEdge.LEFT;
import static com.facebook.yoga.YogaEdge.RIGHT;
import static com.facebook.yoga.YogaEdge.TOP;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import com.lorrenia.resources.R;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.SolidColor;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.TextAlignment;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaJustify;
import org.json.JSONObject;

@LayoutSpec
public abstract class CardElementSpec {

    /**
     * Resetting the counter is a state update. CardElement.refreshUI calls lead here, and Litho
     * lays the card out again from the current FeedsModel. The value 0 itself is not read in this
     * file.
     */
    @OnUpdateState
    public static void refreshUI(StateValue<Integer> counter) {
        counter.set(0);
    }

    /**
     * This builds the footer of a feed card as three columns: kudos on the left, says in the
     * middle and shares on the right. The upper 40dp part of each column appears only when
     * get_mKudosSaySpreadVisiblity() is VISIBLE. The divider and action button below it are left
     * out for the "message_mod" wall type.
     */
    private static Component getKudosSaySpreadRow(ComponentContext context, FeedsModel feedsModel, Activity activity, WallClicksListener wallClicksListener, String wallType) {
        Typeface typefaceHelveticaNeueLight = ExTextFontUtil.getTextTypeface(context.getAndroidContext());

        Row.Builder parent_layout = Row.create(context);
        parent_layout.backgroundColor(context.getResources().getColor(R.color.transparent_white));
        // This is kept at 0, so there is no top margin, only the 7dp bottom one.
        int top_bottom_padding = 0;


        parent_layout.marginDip(TOP, top_bottom_padding);
        parent_layout.marginDip(BOTTOM, 7);


        Column.Builder kudos_ll = Column.create(context);
        Column.Builder says_ll = Column.create(context);
        Column.Builder shares_ll = Column.create(context);

        // 30 + 40 + 30 = 100, so the three columns together fill the parent row's width.
        kudos_ll.widthPercent(30);
        says_ll.widthPercent(40);
        shares_ll.widthPercent(30);

        parent_layout.child(kudos_ll);
        parent_layout.child(says_ll);
        parent_layout.child(shares_ll);


        kudos_ll.alignItems(CENTER);
        kudos_ll.paddingDip(LEFT, 2);
        if (feedsModel.get_mKudosSaySpreadVisiblity() == View.VISIBLE) {
            Row.Builder kudos_row = Row.create(context);
            kudos_row.heightDip(40);

            // Any exception while building the avatars or the count lands here and is dropped. The
            // row is still attached below with whatever it holds.
            try {
                // The kudos count counts as present only when it is non-empty and not exactly "0".
                // When it is absent, no avatars and no count text are added. The empty 40dp row is
                // still attached below.
                boolean isKudosCountVisible = (!(TextUtils.isEmpty(feedsModel.getTotal_Post_Kudos_V1())) && (!feedsModel.getTotal_Post_Kudos_V1().equals("0")));
                boolean b_showplusmore = false;

                // Avatars are shown only when there is at least one engaged user and a visible
                // kudos count.
                if (feedsModel.get_mEng_User_paths().length() > 0 && isKudosCountVisible) {
                    for (int i = 0; i < feedsModel.get_mEng_User_paths().length(); i++) {
                        final JSONObject kudos_person = feedsModel.get_mEng_User_paths().getJSONObject(i);
                        final String kudo_person_thumbnail = kudos_person.optString("Kudos_User_Thumb_Pic");
                        final String kudo_person_firstname = kudos_person.optString("User_FirstName");
                        final String kudo_person_color_bkg = kudos_person.optString("User_Bkgd_Color");
                        final boolean isPicLoaded = kudos_person.optBoolean("isPicLoaded", false);

                        String firstname_initial = "";
                        // When the first name is blank, the initial stays "". The oval is then
                        // drawn with no letter.
                        if (!TextUtils.isEmpty(kudo_person_firstname.trim())) {
                            firstname_initial = kudo_person_firstname.substring(0, 1);
                        }

                        if (isPicLoaded) {
                            // This is the visible avatar for entries that are already loaded: a
                            // 19dp circle with a 1px light-grey border, cropped to fill.
                            AbstractDraweeController avatar_drawable = Fresco.newDraweeControllerBuilder().setUri(kudo_person_thumbnail).setAutoPlayAnimations(true).build();
                            RoundingParams roundingParams = new RoundingParams();
                            roundingParams.setBorderColor(Color.LTGRAY);
                            roundingParams.setBorderWidth(1);
                            roundingParams.setRoundAsCircle(true);
                            kudos_row.child(
                                    FrescoImage.create(context)
                                            .controller(avatar_drawable)
                                            .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                            .roundingParams(roundingParams)
                                            .widthDip(19)
                                            .heightDip(19)
                            );
                        } else {
                            // Until the picture has loaded, an oval in the user's background
                            // colour shows their first initial at the same 19dp size.
                            GradientDrawable shape = new GradientDrawable();
                            shape.setShape(GradientDrawable.OVAL);
                            // Color.parseColor throws on an empty or malformed "User_Bkgd_Color".
                            // The catch around this block ends the loop at that point. kudos_row
                            // keeps the children added so far, and the count row is skipped.
                            shape.setColor(Color.parseColor(kudo_person_color_bkg));
                            kudos_row.child(
                                    Text.create(context)
                                            .text(firstname_initial)
                                            .widthDip(19)
                                            .typeface(typefaceHelveticaNeueLight)
                                            .heightDip(19)
                                            .verticalGravity(VerticalGravity.CENTER)
                                            .textAlignment(Layout.Alignment.ALIGN_CENTER)
                                            .alignment(TextAlignment.CENTER)
                                            .alignSelf(CENTER)
                                            .background(shape)
                                            .textSizeDip(13)
                            );
                        }

                        /* Hidden image: once it loads, the entry is marked as loaded and the UI refreshed to show the picture. */
                        final int finalI1 = i;

                        // This second image for the same thumbnail is sized 0x0, so it is never
                        // seen. It exists only to load the picture. On SUCCESS it sets
                        // "isPicLoaded" on the entry and asks for a state update. The next layout
                        // then takes the isPicLoaded branch above and shows the 19dp round avatar
                        // instead of the initial.
                        AbstractDraweeController avatar_drawable = Fresco.newDraweeControllerBuilder().setUri(kudo_person_thumbnail).setPerfDataListener(new ImagePerfDataListener() {
                            @Override
                            public void onImageVisibilityUpdated(ImagePerfData perfData, VisibilityState nextVisibilityState) {

                            }

                            @Override
                            public void onImageLoadStatusUpdated(ImagePerfData data, ImageLoadStatus imageLoadStatus) {

                                switch (imageLoadStatus) {

                                    case SUCCESS:

                                        // isPicLoaded is the value captured when this layout was
                                        // built. Once it is true, a later SUCCESS does not write
                                        // again or request another refresh. That stops a load,
                                        // refresh, load cycle.
                                        if (!isPicLoaded) {
                                            try {
                                                // This writes into the model's shared JSON array by
                                                // position finalI1. It relies on
                                                // get_mEng_User_paths() keeping the same order
                                                // between this build and the callback. Any failure
                                                // here, such as a missing index, is swallowed and no
                                                // refresh happens.
                                                feedsModel.get_mEng_User_paths().getJSONObject(finalI1).put("isPicLoaded", true);
                                                // This triggers the refreshUI state update below. It
                                                // is the only way the new isPicLoaded value reaches
                                                // the screen.
                                                CardElement.refreshUI(context);
                                            } catch (Exception ignored) {

                                            }
                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }

                        }).setAutoPlayAnimations(true).build();
                        RoundingParams roundingParams = new RoundingParams();
                        roundingParams.setBorderColor(Color.LTGRAY);
                        roundingParams.setBorderWidth(1);
                        roundingParams.setRoundAsCircle(true);

                        kudos_row.child(
                                FrescoImage.create(context)
                                        .controller(avatar_drawable)
                                        .actualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                                        .roundingParams(roundingParams)
                                        .widthDip(0)
                                        .heightDip(0)
                        );

                        // The loop stops after index 2, so at most three engaged users are drawn,
                        // even when the array is longer. Reaching the third entry sets
                        // b_showplusmore. That flag moves the whole kudos row 25dp to the right.
                        if (i == 2) {
                            b_showplusmore = true;
                            break;
                        }
                    }

                    Row.Builder kudos_icon_count = Row.create(context);
                    try {
                        // The "_V1" count string is preferred. The plain getTotalPostKudos() value
                        // is used only when V1 is null.
                        if (feedsModel.getTotal_Post_Kudos_V1() != null) {
                            kudos_icon_count.child(
                                    Text.create(context)
                                            .text(feedsModel.getTotal_Post_Kudos_V1())
                                            .textSizeDip(14)
                                            .typeface(typefaceHelveticaNeueLight)
                                            .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                            .paddingDip(RIGHT, 1)
                            );
                        } else {
                            kudos_icon_count.child(
                                    Text.create(context)
                                            .text(feedsModel.getTotalPostKudos())
                                            .textSizeDip(14)
                                            .typeface(typefaceHelveticaNeueLight)
                                            .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                            .paddingDip(RIGHT, 1)
                            );
                        }
                    } catch (Exception ignored) {

                    }
                    kudos_icon_count.child(
                            Text.create(context)
                                    .text(" kudos")
                                    .textSizeDip(11)
                                    .typeface(typefaceHelveticaNeueLight)
                                    .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                    .paddingDip(TOP, 2)
                                    .paddingDip(RIGHT, 2)
                    );
                    kudos_icon_count.alignItems(CENTER);
                    // The count block and the whole avatar row open the same kudos handler, so a
                    // tap on either area reacts.
                    kudos_icon_count.clickHandler(CardElement.onKudosIconClick(context));
                    kudos_row.child(kudos_icon_count.marginDip(LEFT, 5));

                    kudos_row.clickHandler(CardElement.onKudosIconClick(context));
                    // The 25dp shift applies only when three avatars were drawn.
                    if (b_showplusmore) {
                        kudos_row.marginDip(LEFT, 25);
                    }
                }
            } catch (Exception ignored) {

            }
            kudos_row.alignItems(CENTER);
            // The kudos row is wrapped in its own Row before it is added to the column. The
            // column's CENTER alignment then centres it as a single block.
            kudos_ll.child(Row.create(context).child(kudos_row));
        }
        // On the "message_mod" wall there is no divider and no Kudos button in this column. The
        // same rule applies to the other two columns.
        if (!wallType.equals("message_mod")) {
            kudos_ll.child(
                    SolidColor.create(context)
                            .color(DarkModeOnOffUtils.getPostsKudosDivideLineTextColor(context.getAndroidContext(), R.color.dark_mode_divider_line_color))
                            .heightPx(1)
                            .widthPercent(100)
            );
            kudos_ll.child(
                    Kudos.create(context)
                            .model(feedsModel)
                            .widthPercent(100)
                            .heightDip(40)
                            .activity(activity)
                            .wallClicksListener(wallClicksListener)
                            .kudoClickListener(new KudoClickListener() {
                                @Override
                                public void updatePostUIOnKudoClick(FeedsModel feedsModel) {
                                    // Only the Kudos button re-renders the card after a click. The
                                    // Say and Spread listeners below do nothing.
                                    CardElement.refreshUI(context);
                                }
                            })
                            .marginDip(TOP, 7)
            );
        }


        says_ll.alignItems(CENTER);
        if (feedsModel.get_mKudosSaySpreadVisiblity() == View.VISIBLE) {
            Row.Builder says_row = Row.create(context);
            // The says column shows only an empty 40dp spacer here. This keeps its divider and
            // button level with the other two columns.
            says_row.heightDip(40);
            says_ll.child(says_row);
        }
        if (!wallType.equals("message_mod")) {
            says_ll.child(
                    SolidColor.create(context)
                            .color(DarkModeOnOffUtils.getPostsKudosDivideLineTextColor(context.getAndroidContext(), R.color.dark_mode_divider_line_color))
                            .heightPx(1)
                            .widthPercent(100)
            );
            says_ll.child(
                    Say.create(context)
                            .model(feedsModel)
                            .widthPercent(100)
                            .heightDip(40)
                            .activity(activity)
                            .wallClicksListener(wallClicksListener)
                            .kudoClickListener(new KudoClickListener() {
                                @Override
                                public void updatePostUIOnKudoClick(FeedsModel feedsModel) {

                                }
                            })
                            .marginDip(TOP, 7)
            );
        }


        // "-" is turned into "0" in the model itself, not only for display. The "0" checks further
        // down then hide the say section. If the getter returns null, the exception is swallowed
        // and the value is left as it is.
        try {
            if (feedsModel.getTotalPostSays().equals("-")) {
                feedsModel.setTotalPostSays("0");
            }
        } catch (Exception ignored) {

        }

        try {
            if (feedsModel.getTotalPostShare().equals("-")) {
                feedsModel.setTotalPostShare("0");
            }
        } catch (Exception ignored) {

        }


        // FLEX_END pushes this column's content to the right edge. The other two columns are
        // centred.
        shares_ll.alignItems(FLEX_END);
        if (feedsModel.get_mKudosSaySpreadVisiblity() == View.VISIBLE) {
            Row.Builder kudos_say_spread_row = Row.create(context);
            kudos_say_spread_row.heightDip(40);
            // The kudos total is compared case-insensitively against "0". A value of "-" would
            // pass this check, because only says and shares are normalised above.
            if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {

                Row.Builder kudos_row = Row.create(context);

                try {
                    if (feedsModel.getTotal_Post_Kudos_V1() != null) {
                        kudos_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotal_Post_Kudos_V1())
                                        .textSizeDip(11)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 2)
                        );
                    } else {
                        kudos_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotalPostKudos())
                                        .textSizeDip(11)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 2)
                        );
                    }
                } catch (Exception ignored) {

                }

                kudos_row.child(
                        Image.create(context)
                                .drawableRes(R.drawable.filled_kudo)
                                .widthDip(24)
                                .heightDip(24)
                                .paddingDip(RIGHT, 9)
                );

                kudos_row.alignItems(CENTER);
                kudos_row.clickHandler(CardElement.onKudosIconClick(context));
                // This row is built but not attached to kudos_say_spread_row.
            }
            // The say block is drawn only when the (normalised) say count is not "0".
            if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {

                Row.Builder says_row = Row.create(context);

                try {
                    // As with kudos, the V1 display string wins. The plain count is the fallback
                    // and is also the value parsed below for the plural.
                    if (feedsModel.getTotal_Post_Says_V1() != null) {
                        says_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotal_Post_Says_V1())
                                        .textSizeDip(14)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 1)
                        );
                    } else {
                        says_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotalPostSays())
                                        .textSizeDip(14)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 1)
                        );
                    }
                } catch (Exception ignored) {

                }

                int says_text_count = 0;
                String says_text = "say";

                try {
                    // The plural is based on getTotalPostSays(), not on the V1 text. A value that
                    // is not a plain integer leaves the count at 0, so "say" is used. For example,
                    // "2" gives "says", while "1" or "1.2K" gives "say".
                    says_text_count = Integer.parseInt(feedsModel.getTotalPostSays());
                } catch (Exception ignored) {

                }

                if (says_text_count > 1) {
                    says_text = "says";
                }

                says_row.child(
                        Text.create(context)
                                .text(says_text)
                                .textSizeDip(11)
                                .typeface(typefaceHelveticaNeueLight)
                                .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                .paddingDip(TOP, 2)
                                .paddingDip(LEFT, 1)
                                .paddingDip(RIGHT, 2)
                );

                // The dot separator is added only when a share block will follow, so it never
                // appears at the end of the row.
                if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                    says_row.child(
                            Text.create(context)
                                    .text("\u25cf")
                                    .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                    .textSizeDip(6)
                                    .typeface(typefaceHelveticaNeueLight)
                                    .marginDip(LEFT, 8)
                                    .marginDip(RIGHT, 8)
                    );
                }

                says_row.alignItems(CENTER);
                says_row.clickHandler(CardElement.onSaysIconClick(context));
                kudos_say_spread_row.child(says_row);
            }
            // The share block is drawn only when the normalised share count is not "0". If both
            // says and shares are "0", the 40dp row stays empty.
            if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {

                Row.Builder shares_row = Row.create(context);

                try {
                    // The V1 share text is preferred over getTotalPostShare(), in the same way as
                    // for says and kudos.
                    if (feedsModel.getTotal_Post_Shares_V1() != null) {
                        shares_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotal_Post_Shares_V1())
                                        .textSizeDip(14)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 1)
                        );
                    } else {
                        shares_row.child(
                                Text.create(context)
                                        .text(feedsModel.getTotalPostShare())
                                        .textSizeDip(14)
                                        .typeface(typefaceHelveticaNeueLight)
                                        .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                        .paddingDip(RIGHT, 1)
                        );
                    }
                } catch (Exception ignored) {

                }


                shares_row.child(
                        Text.create(context)
                                .text("spread")
                                .textSizeDip(11)
                                .typeface(typefaceHelveticaNeueLight)
                                .textColor(DarkModeOnOffUtils.getPostsKudosSaySpreadTextColor(context.getAndroidContext()))
                                .paddingDip(TOP, 2)
                                .textAlignment(Layout.Alignment.ALIGN_CENTER)
                                .paddingDip(RIGHT, 2)
                );

                shares_row.alignItems(CENTER);
                shares_row.clickHandler(CardElement.onSpreadIconClick(context));
                kudos_say_spread_row.child(shares_row);
            }
            kudos_say_spread_row.alignItems(CENTER);
            // The say and share blocks are centred within this row. The 10dp right margin on the
            // row matches the one on the Spread button below.
            kudos_say_spread_row.justifyContent(YogaJustify.CENTER);
            shares_ll.child(kudos_say_spread_row.marginDip(RIGHT, 10));
        }


        if (!wallType.equals("message_mod")) {
            shares_ll.child(
                    SolidColor.create(context)
                            .color(DarkModeOnOffUtils.getPostsKudosDivideLineTextColor(context.getAndroidContext(), R.color.dark_mode_divider_line_color))
                            .heightPx(1)
                            .widthPercent(100)
            );

            shares_ll.child(
                    Spread.create(context)
                            .model(feedsModel)
                            .widthPercent(100)
                            .heightDip(40)
                            .activity(activity)
                            .wallClicksListener(wallClicksListener)
                            .kudoClickListener(new KudoClickListener() {
                                @Override
                                public void updatePostUIOnKudoClick(FeedsModel feedsModel) {

                                }
                            })
                            .marginDip(TOP, 7)
                            .marginDip(RIGHT, 10)
            );
        }


        return parent_layout.build();
    }

    public interface KudoClickListener {
        void updatePostUIOnKudoClick(FeedsModel feedsModel);
    }
}
