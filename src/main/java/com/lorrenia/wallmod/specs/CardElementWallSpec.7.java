package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallEmailSpan;
import com.lorrenia.wallmod.utils.ExWallHashtag;
import com.lorrenia.wallmod.utils.ExWallPhoneSpan;
import com.lorrenia.wallmod.utils.ExWallWebUrlSpan;
import com.lorrenia.wallmod.views.MySpannable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.ImagePerfData;
import com.facebook.fresco.ui.common.ImagePerfDataListener;
import com.facebook.fresco.ui.common.VisibilityState;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentHost;
import com.facebook.litho.Row;
import com.facebook.litho.TouchEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.TextDrawable;
import com.facebook.yoga.YogaEdge;
import java.util.List;

@LayoutSpec
public abstract class CardElementWallSpec {

      private static Component getSayRowV2(ComponentContext c,final Activity activity,final FeedsModel model, Integer isMore, Integer sayTextMaxLines) {

        Column.create(c);
        Text.Builder sayView=Text.create(c);
        try {
            // isMore selects the caption mode: 1 shows the collapsed text with a " ...more" link,
            // 0 shows the full text with a " ...less" link, and any other value shows plain text
            // capped at 10 lines with no toggle.
            if (isMore == 1) {
                //More
                model.getPostText();
                // The span range 0 to 8 covers the whole of " ...more", which is exactly 8
                // characters, so a tap anywhere on the link triggers it. If this label text
                // changes, the span end must change with it.
                SpannableString ss = new SpannableString(" ...more");
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        try {
                            // The media count falls back to 0 when the post has no media list, so
                            // the analytics call does not dereference null.
                            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                                    ExAnalyticsUtil.Request_Type_ENG,
                                    ExAnalyticsUtil.Analytics_Screen_Default,
                                    ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                                            (model.getMediaFile())==null?0:model.getMediaFile().size()),
                                    model.get_mFellowUserId(),
                                    model.getPostFellowStatus(),
                                    model.getPostId(),
                                    ExAnalyticsUtil.POST_ACTIVITY_Caption,
                                    "");
                            // Any exception from analytics is swallowed so that the expand toggle
                            // below still runs.
                            ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
                        } catch (Exception e) {
                            // Analytics failures are ignored
                        }

                        // The toggle runs after the analytics capture and flips the caption
                        // between the collapsed and expanded states.
                        CardElementWall.updateSayMoreLess(c);
                    }
                }, 0, 8, 0);

                // The custom ellipsis replaces the default "…" only when the text is cut at
                // sayTextMaxLines. Short captions that fit within the limit show no "more" link.
                sayView.text(model.get_mSpannableSayStringMore())
                        .textSizeDip(14).maxLines(sayTextMaxLines).glyphWarming(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .customEllipsisText(ss)
                        .focusable(true)
                        .touchHandler(CardElementWall.onTextTouch(c))
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.LEFT, 10)
                        .paddingDip(YogaEdge.RIGHT,1)
                        .marginDip(YogaEdge.BOTTOM, 13)
                        .longClickHandler(CardElementWall.onSayTextLongClick(c))
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"));

            } else if (isMore == 0) {
                //Less
                model.get_mSayLessText();

                // The " ...less" link is appended to the end of the full text rather than used as
                // an ellipsis. It therefore always shows, after the last line.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString ss2 = new SpannableString(model.get_mSpannableSayStringLess());
                // As with " ...more", this label is 8 characters, which matches the span range 0
                // to 8.
                SpannableString ss = new SpannableString(" ...less");
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        try {
                            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                                    ExAnalyticsUtil.Request_Type_ENG,
                                    ExAnalyticsUtil.Analytics_Screen_Default,
                                    ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                                            (model.getMediaFile())==null?0:model.getMediaFile().size()),
                                    model.get_mFellowUserId(),
                                    model.getPostFellowStatus(),
                                    model.getPostId(),
                                    ExAnalyticsUtil.POST_ACTIVITY_Caption,
                                    "");
                            ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
                        } catch (Exception e) {
                            // Analytics failures are ignored
                        }
                        CardElementWall.updateSayMoreLess(c);
                    }
                }, 0, 8, 0);
                // The caption is appended before the link, so the link always comes last. Swapping
                // these two lines would put "less" in front of the caption.
                builder.append(ss2);
                builder.append(ss);

                // No maxLines is set here, so the expanded caption is never truncated.
                sayView.text(builder)
                        .textSizeDip(14).glyphWarming(true)
                        .touchHandler(CardElementWall.onTextTouch(c))
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"))
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.LEFT, 10)
                        .marginDip(YogaEdge.RIGHT, 10)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .longClickHandler(CardElementWall.onSayTextLongClick(c))
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity));

            } else {
                //No expand or collapse
                sayView.text(model.get_mSpannableSayString())
                        .flexGrow(1)
                        .textSizeDip(14).maxLines(10).glyphWarming(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .paddingDip(YogaEdge.LEFT,5)
                        .paddingDip(YogaEdge.RIGHT,5)
                        ;
            }
        }catch (Exception e){
            // A new builder is created instead of reusing the one that may be partly configured
            // when the exception was thrown. A single space keeps the row's height and margins in
            // place of the caption.
            sayView = Text.create(c);
            sayView.text(" ")
                    .flexGrow(1)
                    .textSizeDip(14).maxLines(10).glyphWarming(true)
                    .ellipsize(TextUtils.TruncateAt.END)
                    .marginDip(YogaEdge.TOP, 2)
                    .marginDip(YogaEdge.HORIZONTAL, 8)
                    .marginDip(YogaEdge.BOTTOM, 8)
                    .paddingDip(YogaEdge.LEFT,5)
                    .paddingDip(YogaEdge.RIGHT,5)
            ;
        }
        return sayView.build();
    }

    /**
     * This method follows the same more, less and plain modes as the say row, using the spread
     * text at size 12. The "more" mode is capped at 5 lines.
     */
    private static Component getSpreadSayRow(ComponentContext c, Activity activity,FeedsModel model, Integer isMore){
        ExWallLog.ShowELog("CardElementSpec getSpreadSayRow isMore",model.getPostId()+" , "+isMore);
        Text.Builder sayView = Text.create(c);
        try {
            if (isMore == 1) {
                //More

                SpannableString ss = new SpannableString(" ...more");
                // The span range 0 to 8 matches the 8-character " ...more" label. No analytics is
                // sent for the spread toggle.
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {

                        CardElementWall.updateSpreadSayMoreLess(c);
                    }
                }, 0, 8, 0);

                sayView.text(model.get_mSpannableSpreadSayStringMore())
                        .flexGrow(1)
                        .clickableSpanExpandedOffsetDip(10)
                        .textSizeDip(12).maxLines(5).glyphWarming(true)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .customEllipsisText(ss)
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .paddingDip(YogaEdge.LEFT,5)
                        .paddingDip(YogaEdge.RIGHT,5)
                        .longClickHandler(CardElementWall.onSayTextLongClick(c))
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity))
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"));


            } else if (isMore == 0) {
                //Less
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The full spread text comes first, followed by the " ...less" link.
                SpannableString ss2 = new SpannableString(model.get_mSpannableSpreadSayStringLess());
                SpannableString ss = new SpannableString(" ...less");
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {

                        CardElementWall.updateSpreadSayMoreLess(c);
                    }
                }, 0, 8, 0);

                builder.append(ss2);
                builder.append(ss);

                sayView.text(builder)
                        .flexGrow(1)
                        .clickableSpanExpandedOffsetDip(10)
                        .textSizeDip(12).glyphWarming(true)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"))
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .paddingDip(YogaEdge.LEFT,5)
                        .paddingDip(YogaEdge.RIGHT,5)
                        .accessibleClickableSpans(true)
                        .typeface(ExTextFontUtil.getTextTypeface(activity));

            } else {
                //No expand or collapse
                sayView.text(model.getWallSpreadSay())
                        .flexGrow(1)
                        .textSizeDip(12).glyphWarming(true)
                        .marginDip(YogaEdge.TOP, 2)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .accessibleClickableSpans(true)
                        .paddingDip(YogaEdge.LEFT,5)
                        .paddingDip(YogaEdge.RIGHT,5);
            }
        }catch (Exception e){
            //No expand or collapse
            sayView = Text.create(c);
            // On failure, the row falls back to the plain spread text without a toggle, rather
            // than to a blank row.
            sayView.text(model.getWallSpreadSay())
                    .flexGrow(1)
                    .textSizeDip(12).glyphWarming(true)
                    .marginDip(YogaEdge.TOP, 2)
                    .marginDip(YogaEdge.BOTTOM, 8)
                    .marginDip(YogaEdge.HORIZONTAL, 8)
                    .accessibleClickableSpans(true)
                    .paddingDip(YogaEdge.LEFT,5)
                    .paddingDip(YogaEdge.RIGHT,5);
        }

        return sayView.build();
    }

    /**
     * Profile picture and cover posts take a dedicated layout. Their post type is compared without
     * regard to case.
     */
    private static Component getImageComp(ComponentContext c, WallClicksListener listener, Activity activity, FeedsModel model, List<AppDataModel> mediaFile, boolean isSpecificPostOpen, final String subscriptionKey){
        if(model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_PIC_STR)||
                model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_PROFILE_COVER_STR)) {

            // This path uses only the first media item, so these post types need a non-empty media
            // list.
            return getProfileMediaUpdatePostComp(c, model, (AppDataModel) model.getMediaFile().get(0),activity);

        }else{
            return getRecyclerComp0(c, listener, activity, model, mediaFile, isSpecificPostOpen, subscriptionKey);
        }
    }

    /**
     * The row shows the place logo next to the map. Its layout depends on whether the place photo
     * has already loaded.
     */
    private static Component getExplurgeInRow(ComponentContext c, Activity activity, WallClicksListener listener, FeedsModel model, Integer isMap){
        Column.Builder phrdImgBuilder = Column.create(c);

        // Sizes are taken from the screen width in pixels and converted to dp. For example, at
        // 1080 px the logo is 360 px square and the map column is 720 px wide.
        int width = c.getAndroidContext().getResources().getDisplayMetrics().widthPixels;

        if (model.isPlacePhotoReady()) {
            Row.Builder phrdImgRowBuilder = Row.create(c).widthPercent(100);
            Column.Builder phrdImgColumnBuilder = Column.create(c).widthDip(ExResUtils.pxToDp(c.getAndroidContext(),width/3));
            phrdImgRowBuilder.child(phrdImgColumnBuilder);
            phrdImgColumnBuilder.child(FrescoImage.create(c).controller(Fresco.newDraweeControllerBuilder().setUri(model.getWallPlaceLogo()).build())
                    .heightDip(ExResUtils.pxToDp(c.getAndroidContext(),width/3))
                    .aspectRatio(1f)
                    .clickHandler(CardElementWall.onFromPlaceClick(c)).build()
            );

            // Using width minus width/3 gives the map whatever remains after the logo column, so
            // the two columns fill the screen width between them.
            Column.Builder phrdImgColumnBuilder2 = Column.create(c).widthDip(ExResUtils.pxToDp(c.getAndroidContext(),width - (width/3) ));
            phrdImgRowBuilder.child(phrdImgColumnBuilder2);
            phrdImgColumnBuilder2.child(FrescoImage.create(c).controller(Fresco.newDraweeControllerBuilder().setUri(model.getWallPlaceMap()).build())
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall)
                    .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .heightDip(ExResUtils.pxToDp(c.getAndroidContext(),width/3))
                    .clickHandler(CardElementWall.onMapClick(c)).build()
            );

            phrdImgBuilder.child(phrdImgRowBuilder);
        }else{
            // Before the photo is ready, the logo column is only 0.1% wide and the map takes the
            // other 99.9%. The map therefore fills the row while the logo loads.
            Row.Builder phrdImgRowBuilder = Row.create(c).widthPercent(100);
            Column.Builder phrdImgColumnBuilder = Column.create(c).widthPercent(0.1f);
            phrdImgRowBuilder.child(phrdImgColumnBuilder);
            phrdImgColumnBuilder.child(FrescoImage.create(c).controller(Fresco.newDraweeControllerBuilder()
                    .setCallerContext(c.getAndroidContext())
                    .setUri(model.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData perfData, VisibilityState currentState) {
                        }

                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData perfData, ImageLoadStatus imageLoadStatus) {
                            // Once the place photo has loaded, rebuild with the photo-ready layout
                            switch (imageLoadStatus) {
                                case SUCCESS:
                                    // The flag is set before the refresh, so the rebuild takes the
                                    // photo-ready branch above. This gives the logo its full
                                    // width/3 column. Only SUCCESS triggers this; failure and
                                    // other states leave the narrow layout as it is.
                                    model.setPlacePhotoReady(true);
                                    CardElementWall.refreshUI(c);
                                    break;
                            }
                        }
                    }).build())
                    .heightDip(ExResUtils.pxToDp(c.getAndroidContext(),width/3))
                    .aspectRatio(1.0f)
                    .clickHandler(CardElementWall.onFromPlaceClick(c)).build()
            );

            Column.Builder phrdImgColumnBuilder2 = Column.create(c).widthPercent(99.9f);
            phrdImgRowBuilder.child(phrdImgColumnBuilder2);
            phrdImgColumnBuilder2.child(FrescoImage.create(c).controller(Fresco.newDraweeControllerBuilder().setUri(model.getWallPlaceMap()).build())
                    .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .failureImageRes(R.drawable.map_placeholder_wall)
                    .placeholderImageRes(R.drawable.map_placeholder_wall)
                    .heightDip(ExResUtils.pxToDp(c.getAndroidContext(),width/3))
                    .clickHandler(CardElementWall.onMapClick(c)).build()
            );

            phrdImgBuilder.child(phrdImgRowBuilder);
        }

         // The tag lets this view be located by name, for example to capture it as a screenshot.
         phrdImgBuilder.viewTag("ScreenShotView");

          return phrdImgBuilder.build();
    }

    /**
     * This handler forwards taps on link spans inside the caption, because the text drawable does
     * not dispatch ClickableSpan clicks by itself.
     */
    @OnEvent(TouchEvent.class)
    public static boolean onTextTouch(ComponentContext c,View view,MotionEvent event, @Prop FeedsModel model, @Prop Activity activity) {
          if (!(view instanceof ComponentHost)) return false;
        ComponentHost host = (ComponentHost) view;
        // The text drawable is expected to be the host's first mount item. Any other content makes
        // the handler return false, which leaves the event unhandled.
        final Drawable o = (Drawable) host.getMountItemAt(0).getContent();
        if (!(o instanceof TextDrawable)) return false;
        final TextDrawable textDrawable = (TextDrawable) o;
        final CharSequence text = textDrawable.getText();
        if (!(text instanceof Spanned)) return false;
        final Spanned spanned = (Spanned) text;
        final int action = event.getAction();
        // Only DOWN and UP are considered. Returning true on DOWN over a span claims the gesture
        // so that the matching UP is delivered here, and the click fires only on UP.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }

        final int touchX = (int) event.getX();
        final int touchY = (int) event.getY();

        final Layout layout = textDrawable.getLayout();

        // The layout can be null before the text has been measured. In that case there is nothing
        // to hit-test.
        if (layout == null) {
            return false;
        }

        final int line = layout.getLineForVertical(touchY);
        // A touch beyond the end of a line maps to the nearest character offset on that line.
        final int offset = layout.getOffsetForHorizontal(line, touchX);

        // Find out if the touch is on a ClickableSpan part of the text, and forward the
        // event to it if necessary.
        //Email span start
        final ExWallEmailSpan[] linkSpans = spanned.getSpans(offset, offset, ExWallEmailSpan.class);

        // Span types are checked in a fixed order: email, hashtag, web URL, then phone. If spans
        // overlap, the first type found wins and the rest are not tried.
        if (linkSpans.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                final ExWallEmailSpan linkSpan = linkSpans[0];
                // The span's covered text is read only so it can be logged.
                final String link = ((spanned.subSequence(spanned.getSpanStart(linkSpan), spanned.getSpanEnd(linkSpan)))).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),"Clicked ExWallEmailSpan: " + link);
                linkSpan.onClick(view);
                ExAnalyticsUtil.Data analyticsForData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                                (model.getMediaFile())==null?0:model.getMediaFile().size()),
                        model.get_mFellowUserId(),
                        model.getPostFellowStatus(),
                        model.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Caption,
                        "");

                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity,analyticsForData);

            }

            // Returning true on both DOWN and UP stops the event from reaching the text's other
            // handlers, such as the long click.
            return true;
        }

        //Email span end

        //Hash tag start
        final ExWallHashtag[] hashTagSpans = spanned.getSpans(offset, offset, ExWallHashtag.class);

        // Hashtags follow the same pattern: act on UP, consume on DOWN.
        if (hashTagSpans.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                final ExWallHashtag linkSpan = hashTagSpans[0];
                final String link = ((spanned.subSequence(spanned.getSpanStart(linkSpan), spanned.getSpanEnd(linkSpan)))).toString();
				ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),"Clicked ExWallHashtag: " + link);
                linkSpan.onClick(view);

                ExAnalyticsUtil.Data analyticsForData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                                (model.getMediaFile())==null?0:model.getMediaFile().size()),
                        model.get_mFellowUserId(),
                        model.getPostFellowStatus(),
                        model.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Caption,
                        "");

                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity,analyticsForData);
            }

            return true;
        }
        //Hash tag end

        //Weburl start
        final ExWallWebUrlSpan[] webUrlSpans = spanned.getSpans(offset, offset, ExWallWebUrlSpan.class);

        // Web URLs are matched only if no email or hashtag span covers the offset.
        if (webUrlSpans.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                final ExWallWebUrlSpan linkSpan = webUrlSpans[0];
                final String link = ((spanned.subSequence(spanned.getSpanStart(linkSpan), spanned.getSpanEnd(linkSpan)))).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),"Clicked ExWallWebUrlSpan: " + link);
                linkSpan.onClick(view);


                ExAnalyticsUtil.Data analyticsForData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                                (model.getMediaFile())==null?0:model.getMediaFile().size()),
                        model.get_mFellowUserId(),
                        model.getPostFellowStatus(),
                        model.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Caption,
                        "");

                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity,analyticsForData);

            }

            return true;
        }
        //Weburl end

        //Phone span start
        final ExWallPhoneSpan[] phoneSpans = spanned.getSpans(offset, offset, ExWallPhoneSpan.class);

        // Phone spans are checked last. A touch that is not on any of these spans returns false so
        // normal handling continues.
        if (phoneSpans.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                final ExWallPhoneSpan linkSpan = phoneSpans[0];
                final String link = ((spanned.subSequence(spanned.getSpanStart(linkSpan), spanned.getSpanEnd(linkSpan)))).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(),"Clicked ExWallPhoneSpan: " + link);
                linkSpan.onClick(view);

                ExAnalyticsUtil.Data analyticsForData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(model.getPostType(),
                                (model.getMediaFile())==null?0:model.getMediaFile().size()),
                        model.get_mFellowUserId(),
                        model.getPostFellowStatus(),
                        model.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Caption,
                        "");

                ExAnalyticsUtil.getInstance().AnalyticsCapture(activity,analyticsForData);
            }

            return true;
        }
        //PhoneSpans end

        return false;
    }
}
