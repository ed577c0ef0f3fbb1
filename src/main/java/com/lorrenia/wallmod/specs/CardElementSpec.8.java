package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.utils_module.ExStringsUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.views.MySpannable;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.common.DataDiffSection;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaPositionType;
import java.util.List;

@LayoutSpec
public abstract class CardElementSpec {

    /**
     * Builds the post's text row. sayMoreLess 1 shows collapsed text, 0 shows expanded text and
     * any other value shows plain text. Because sayMoreLess is compared by unboxing, a null value
     * throws, and the catch returns a blank row.
     */
    private static Component getSayRowV2(ComponentContext c, final Activity activity, final FeedsModel model, Integer sayMoreLess, Integer sayLines) {

        Column.Builder builder = Column.create(c);

        try {
            CharSequence cs;
            if (sayMoreLess == 1) {
                cs = model.getPostText();

                // The span covers offsets 0 to 8, which is the whole of " ...more" (8 chars), so
                // tapping any part of the ellipsis toggles the text.
                SpannableString spss2 = new SpannableString(" ...more");
                MySpannable myClickableSpan2 = new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        CardElement.updateSayMoreLess(c);
                    }
                };
                spss2.setSpan(myClickableSpan2, 0, 8, 0);

                // customEllipsisText replaces the default ellipsis once the text passes sayLines.
                // The tappable " ...more" only shows when the text is actually cut.
                return Text.create(c)
                        .text(model.get_mSpannableSayStringMore())
                        .textSizeDip(14)
                        .glyphWarming(true)
                        .maxLines(sayLines)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .focusable(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .customEllipsisText(spss2)
                        .accessibleClickableSpans(true)
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.LEFT, 10)
                        .paddingDip(YogaEdge.RIGHT, 1)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(), "#41464D"))
                        .marginDip(YogaEdge.BOTTOM, 13)
                        .longClickHandler(CardElement.onSayTextLongClick(c))
                        .touchHandler(CardElement.onTextTouch(c))
                        .build();

            } else if (sayMoreLess == 0) {
                cs = model.get_mSayLessText();

                SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder();

                // The expanded text is copied so the " ...less" span can be appended without
                // touching the model's own spannable.
                SpannableString spss3 = new SpannableString(model.get_mSpannableSayStringLess());

                SpannableString spss2 = new SpannableString(" ...less");
                MySpannable myClickableSpan2 = new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        CardElement.updateSayMoreLess(c);
                    }
                };
                // The span covers all 8 chars of " ...less". Its click toggles back to the
                // collapsed state through the same event as " ...more".
                spss2.setSpan(myClickableSpan2, 0, 8, 0);

                stringBuilder2.append(spss3);
                stringBuilder2.append(spss2);

                cs = stringBuilder2;
                return Text.create(c)
                        .text(cs)
                        .textSizeDip(14)
                        .glyphWarming(true)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(), "#41464D"))
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.LEFT, 10)
                        .marginDip(YogaEdge.RIGHT, 10)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .longClickHandler(CardElement.onSayTextLongClick(c))
                        .touchHandler(CardElement.onTextTouch(c))
                        .build();
            } else {
                return Text.create(c)
                        .text(model.get_mSpannableSayString())
                        .textSizeDip(13)
                        .maxLines(10)
                        .glyphWarming(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .marginDip(YogaEdge.TOP, 2)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .paddingDip(YogaEdge.RIGHT, 5)
                        .flexGrow(1)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .build();

            }
        } catch (Exception e) {

            // Any failure while building the text row still gives a row of the same size, so the
            // card layout keeps its shape.
            return Text.create(c)
                    .text(" ")
                    .textSizeDip(13)
                    .maxLines(10)
                    .glyphWarming(true)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .marginDip(YogaEdge.TOP, 2)
                    .paddingDip(YogaEdge.LEFT, 5)
                    .paddingDip(YogaEdge.RIGHT, 5)
                    .flexGrow(1)
                    .marginDip(YogaEdge.BOTTOM, 8)
                    .marginDip(YogaEdge.HORIZONTAL, 8)
                    .build();
        }
    }


    /**
     * Profile picture and cover posts use only the first media item. An empty media file list for
     * those types throws here, because nothing catches it. All other post types go through the
     * horizontal media pager.
     */
    private static Component getImageComp(ComponentContext c, final WallClicksListener wallClicksListener, final Activity activity, final FeedsModel model, final List<AppDataModel> mediaList, boolean IsList) {

        if (!model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_PIC_STR) && !model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {

            Component comp = getRecyclerComp0(c, wallClicksListener, activity, model, mediaList, IsList);

            return comp;
        } else {

            if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)) {

                Component comp = getProfileMediaUpdatePostComp(c, model, model.getMediaFile().get(0), activity);

                return comp;
            } else {
                Component comp = getProfileMediaUpdatePostComp(c, model, model.getMediaFile().get(0), activity);

                return comp;
            }

        }

    }

    /**
     * Adds overlays that sit on top of the media pager. This must run after the recycler has been
     * added, because the negative margins pull each overlay up over the child before it.
     */
    private static void makeMediaExtras(ComponentContext c, final Activity activity, final FeedsModel model, final List<AppDataModel> mediaList, boolean IsList, Column.Builder totalMediaPostBuilder) {

        // Absolute positioning with a -15dp top margin puts half of the 30dp level badge above the
        // media's top edge, at the right end.
        totalMediaPostBuilder.child(Image.create(c)
                .drawableRes(model.get_mLorreniaLevel())
                .positionType(YogaPositionType.ABSOLUTE)
                .widthDip(30)
                .marginDip(YogaEdge.TOP, -15)
                .alignSelf(YogaAlign.FLEX_END)
                .heightDip(30));


        // In list mode the slide builder's negative top margin equals its height, so the dots and
        // the WillExplurge strip lie over the bottom of the media. With dots that is 20 + 40 =
        // 60dp; without dots it is 40dp.
        Column.Builder SlidePostBuilder = Column.create(c);
        if (IsList) {
            if (mediaList.size() > 1) {
                SlidePostBuilder.child(Column.create(c)
                        .child(PagerDots.create(c)
                                .model(model)
                                .selectedPos(model.getMediaPagerSelectedPos())
                                .totalCount(mediaList.size())
                                .alignSelf(YogaAlign.CENTER)
                        )
                        .heightDip(20)
                );
                SlidePostBuilder.child(WillExplurge.create(c)
                        .model(model)
                        .activity(activity)
                        .widthPercent(100)
                        .heightDip(40)
                        .build()
                );

                SlidePostBuilder.heightDip(60);
                SlidePostBuilder.marginDip(YogaEdge.TOP, -60);
                totalMediaPostBuilder.child(SlidePostBuilder);

            } else {

                SlidePostBuilder.child(WillExplurge.create(c)
                        .model(model)
                        .activity(activity)
                        .widthPercent(100)
                        .heightDip(40)
                        .build()
                );

                SlidePostBuilder.heightDip(40);
                SlidePostBuilder.marginDip(YogaEdge.TOP, -40);
                totalMediaPostBuilder.child(SlidePostBuilder);
            }
        } else {

            // Outside list mode only the pager dots are added, and only when there is more than
            // one item. They are pulled 20dp up into the media.
            if (mediaList.size() > 1) {


                totalMediaPostBuilder.child(Column.create(c)
                                .child(PagerDots.create(c)
                                        .model(model)
                                        .selectedPos(model.getMediaPagerSelectedPos())
                                        .totalCount(mediaList.size())
                                        .alignSelf(YogaAlign.CENTER)
                                        .positionType(YogaPositionType.ABSOLUTE)
                                )
                                .marginDip(YogaEdge.TOP, -20)
                                .marginDip(YogaEdge.BOTTOM, 20)
                                .alignItems(YogaAlign.BASELINE)
                );

            }
        }

    }

    /**
     * Callers treat the type "Remove It" as a delete request. Any other type reveals the content.
     */
    public interface SensitiveViewClickListener {
        public void sensitiveActionRight(String type);


    }

    /**
     * Builds the horizontal media pager, sized by the number of items. One item is sized from its
     * own dimensions. Several items, or one item whose dimensions can't be read, use a square
     * (aspect ratio 1).
     */
    public static Component getRecyclerComp0(final ComponentContext c, final WallClicksListener wallClicksListener, final Activity activity, final FeedsModel model, final List<AppDataModel> mediaList, boolean IsList) {

        final Column.Builder totalMediaPostBuilder = Column.create(c);
        RecyclerBinderConfiguration.Builder rbcb = RecyclerBinderConfiguration.create();

        ListRecyclerConfiguration.Builder lrcb = ListRecyclerConfiguration.create();
        lrcb.orientation(OrientationHelper.HORIZONTAL);
        lrcb.snapMode(Integer.MIN_VALUE);


        lrcb.reverseLayout(false);
        lrcb.recyclerBinderConfiguration(rbcb.build());


        float screnWidth = (float) c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
        float aspectRatio = 1;
        int rWidth = 0;
        int rHeight = 0;
        if (mediaList.size() == 1) {

            try {
                AppDataModel mediaf = mediaList.get(0);


                boolean isVideo = false;
                // a single media item is sized from its own width and height
                isVideo = ExStringsUtil.isMp4orM3U8(mediaf.getName().toLowerCase());


                int MediaWidth = (int) (Float.parseFloat(mediaf.getMedia_Width()));


                int MediaHeight = (int) Float.parseFloat(mediaf.getMedia_Height());


                String place_holder = null;
                if (isVideo) {

                    place_holder = mediaf.getPlaceholder();

                }
                float density = (float) c.getAndroidContext().getResources().getDisplayMetrics().density;


                // aspectRatio here is width over height. On a 1080px screen, a 1600x900 item gives
                // 1.78 and a height of 607px. A 1200x1600 item gives 0.75 and a height of 1440px,
                // which the cap below reduces to 1080px.
                float FullHeight = ((float) MediaWidth / (float) MediaHeight);
                float screenWidthr = (float) c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
                screnWidth = screenWidthr;
                aspectRatio = FullHeight;


                int fullHeight = (int) (screnWidth / aspectRatio);
                // Caps the height at the screen width, so a single item is never taller than a
                // square.
                if (fullHeight > (int) screnWidth) {
                    fullHeight = (int) screnWidth;
                }


                rWidth = (int) screnWidth;
                rHeight = fullHeight;


                makeMediaRecyclerComponent(c, wallClicksListener, activity, model, mediaList, IsList, totalMediaPostBuilder, lrcb, aspectRatio, rWidth, rHeight);
            } catch (Exception e) {
                // If parsing fails, for example because a dimension is not a number, the pager
                // falls back to the square layout.
                makeMediaRecyclerComponent(c, wallClicksListener, activity, model, mediaList, IsList, totalMediaPostBuilder, lrcb, 1, 0, 0);

            }


        } else {
            makeMediaRecyclerComponent(c, wallClicksListener, activity, model, mediaList, IsList, totalMediaPostBuilder, lrcb, 1, 0, 0);

        }


        makeMediaExtras(c, activity, model, mediaList, IsList, totalMediaPostBuilder);
        return totalMediaPostBuilder.build();
    }

    /**
     * aspectRatio 1 means square sizing, and rHeight is then unused for the recycler. A single
     * item whose width equals its height also lands on this square path.
     */
    private static void makeMediaRecyclerComponent(final ComponentContext c, final WallClicksListener wallClicksListener, final Activity activity, final FeedsModel model, final List<AppDataModel> mediaList, boolean IsList, Column.Builder totalMediaPostBuilder, ListRecyclerConfiguration.Builder lrcb, float aspectRatio, int rWidth, int rHeight) {
        RecyclerCollectionComponent.Builder recyclerBuilder = RecyclerCollectionComponent.create(c);

        recyclerBuilder.recyclerConfiguration(lrcb.build());

        recyclerBuilder.section(
                DataDiffSection.create(new SectionContext(c))
                        .data(mediaList)
                        .renderEventHandler(CardElement.onRenderImages(c))
                        .build());


        // One listener instance belongs to each built pager, so mAlreadySetSnap is tracked per
        // pager.
        recyclerBuilder.onScrollListener(new RecyclerView.OnScrollListener() {
            boolean mAlreadySetSnap = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // the pager snap helper is attached only once, on the first scroll
                try {
                    // The snap helper is attached once, on the first scroll. A helper can't be
                    // attached twice to the same RecyclerView.
                    if (!mAlreadySetSnap) {
                        mAlreadySetSnap = true;
                        PagerSnapHelper helper = new PagerSnapHelper();
                        SnapHelper snapHelper = helper;
                        snapHelper.attachToRecyclerView(recyclerView);
                    }
                } catch (Exception e) {
                }


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    LinearLayoutManager mLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    int pastCompleteVisiblesItems = mLayoutManager.findLastCompletelyVisibleItemPosition();
                    int pastItemsVisiblesItems = mLayoutManager.findLastVisibleItemPosition();
                    int pastCompleteFirstVisiblesItems = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    // The first visible position becomes the selected page. The UI is refreshed so
                    // the pager dots follow the swipe. If the layout manager is not a
                    // LinearLayoutManager, the cast fails and the error is swallowed.
                    WallLibrary.myWall.PostMediaPostScrollSliderLockUnlock(activity, pastVisiblesItems);

                    model.setMediaPagerSelectedPos(pastVisiblesItems);
                    CardElement.refreshUI(c);
                } catch (Exception e) {

                }

                try {
                    ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "onScrolled activity " + activity.getClass().getSimpleName());
                } catch (Exception e) {
                }
            }
        });

        // A square pager lets aspectRatio derive the height from the width. Otherwise the height
        // is set in pixels from the single item's computed height.
        if (aspectRatio == 1) {
            recyclerBuilder.aspectRatio(1);
        } else {
            recyclerBuilder.widthPercent(100);
            recyclerBuilder.heightPx(rHeight);
        }
        totalMediaPostBuilder.child(recyclerBuilder.build());
        try {


            int mHeight = ExResUtils.dpToPx(c.getAndroidContext(), 290);

            try {
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "makeMediaRecyclerComponent  getContent_Moderation_Flag_Status " + model.getContent_Moderation_Flag_Status() + " , mHeight = " + rHeight);
                ExLog.ShowELog(CardElementSpec.class.getSimpleName(), "makeMediaRecyclerComponent  getContent_Moderation_Flag_Status dpToPx 290 " + mHeight);
            } catch (Exception e) {
            }
            // Status "1" lays a sensitive-content cover over the pager. The cover is positioned
            // absolutely so it occupies the same area. Its height is rHeight, or the screen width
            // for a square pager.
            if (model.getContent_Moderation_Flag_Status().equals("1")) {
                SensitiveContent.Builder sensitiveContent = SensitiveContent.create(c)
                        .widthPercent(100)
                        .viewWidth(c.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
                        .viewHeight(rHeight)
                        .activity(activity)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .postCreatorToken((model.getPostCreatedToken()))
                        .sensitiveViewClickListener(new SensitiveViewClickListener() {
                            @Override
                            public void sensitiveActionRight(String type) {

                                if (type.equals("Remove It")) {

                                    if (wallClicksListener != null) {
                                        wallClicksListener.moreDeleteClick(c, c.getAndroidContext(), null, model);
                                    }
                                } else {
                                    // Any choice other than "Remove It" sets the status to "0" and
                                    // refreshes the card, which removes the cover on the next
                                    // layout.
                                    model.setContent_Moderation_Flag_Status("0");
                                    CardElement.refreshUI(c);
                                }
                            }
                        })
                        .heightPx((aspectRatio != 1) == true ? rHeight : c.getAndroidContext().getResources().getDisplayMetrics().widthPixels);
                totalMediaPostBuilder.child(sensitiveContent);

            } else if (model.getContent_Moderation_Flag_Status().equals("2")) {
                // Status "2" raises a non-square pager to at least 290dp, so the blocked notice
                // has room. For example, at density 3 the minimum is 870px. A square pager has
                // rHeight 0 and is left as it is.
                int ScreenWidth_Media = 0;
                // blocked content gets at least 290dp of height
                try {
                    ScreenWidth_Media = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;
                    if (rHeight < mHeight && rHeight != 0) {
                        try {
                            recyclerBuilder.heightPx(mHeight);
                        } catch (Exception r) {

                        }
                        // rHeight is updated so the blocked cover below matches the raised pager
                        // height.
                        rHeight = mHeight;

                    }
                } catch (Exception t) {

                }
                // For a square pager the blocked cover is the screen width minus 12dp tall.
                // Otherwise it uses rHeight.
                BlockedContent.Builder blockedContent = BlockedContent.create(c)
                        .widthPercent(100)
                        .viewWidth(c.getAndroidContext().getResources().getDisplayMetrics().widthPixels)
                        .viewHeight(((aspectRatio != 1) == true ? rHeight : (c.getAndroidContext().getResources().getDisplayMetrics().widthPixels) - ExResUtils.dpToPx(c.getAndroidContext(), 12)))
                        .activity(activity)
                        .positionType(YogaPositionType.ABSOLUTE)
                        .postCreatorToken((model.getPostCreatedToken()))
                        .sensitiveViewClickListener(new SensitiveViewClickListener() {
                            @Override
                            public void sensitiveActionRight(String type) {

                                if (type.equals("Remove It")) {

                                    if (wallClicksListener != null) {
                                        wallClicksListener.moreDeleteClick(c, c.getAndroidContext(), null, model);
                                    }
                                } else {
                                    model.setContent_Moderation_Flag_Status("0");
                                    CardElement.refreshUI(c);
                                }
                            }
                        })
                        .heightPx((aspectRatio != 1) == true ? rHeight : (c.getAndroidContext().getResources().getDisplayMetrics().widthPixels) - ExResUtils.dpToPx(c.getAndroidContext(), 12));


                totalMediaPostBuilder.child(blockedContent);


            }


        } catch (Exception e) {

        }
    }

    @OnEvent(RenderEvent.class)
    public static RenderInfo onRenderAutplayImages(
            ComponentContext c,
            AppDataModel model,
            @Prop Activity activity) {

        try {

            float mWidht = Float.parseFloat(model.getMedia_Width());
            float mHeight = Float.parseFloat(model.getMedia_Height());

            float density = (float) c.getAndroidContext().getResources().getDisplayMetrics().density;
            int screenWidth = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

        } catch (Exception e) {

        }


        return null;

    }

}
