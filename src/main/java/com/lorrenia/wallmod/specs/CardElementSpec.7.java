package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallEmailSpan;
import com.lorrenia.wallmod.utils.ExWallHashtag;
import com.lorrenia.wallmod.utils.ExWallPhoneSpan;
import com.lorrenia.wallmod.utils.ExWallWebUrlSpan;
import com.lorrenia.wallmod.views.MySpannable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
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

@LayoutSpec
public abstract class CardElementSpec {

    public interface KudoClickListener {

        void updatePostUIOnKudoClick(FeedsModel feedPostData);

    }

    public interface BucketListViewClickListener {
        void bucketClicked(FeedsModel clickedPost);
    }

    /**
     * Builds the place row (logo column plus map column) and, when the post has a bucket label, a
     * bucket bar underneath. The whole column is tagged "ScreenShotView". Width is the screen
     * width minus 12dp. The logo takes a third of it and the map the rest, and both are
     * columnOneWidth tall. For example, 1080px with 12dp at 3x density is 1044px: the logo is
     * 348px and the map 696px, converted to dp.
     */
    private static Component getExplurgeInRow(final ComponentContext c, final Activity mActivity, final WallClicksListener mWallClicksListener, final FeedsModel model_in, Integer pos) {
        final Column.Builder columnBuilder = Column.create(c);

        Resources resources = c.getAndroidContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int width = metrics.widthPixels;
        width -= ExResUtils.dpToPx(c.getAndroidContext(), 12f);

        int columnOneWidth = width / 3;
        columnOneWidth = ExResUtils.pxToDp(c.getAndroidContext(), columnOneWidth);
        // Until the logo has loaded once, the logo column is nearly zero width (0.1%) and the map
        // fills the row. The load listener below flips the flag and refreshes, and the layout then
        // switches to the fixed-width split.
        if (model_in.isPlacePhotoReady() == true) {

            Row.Builder row = Row.create(c);

            row.widthPercent(100);

            Column.Builder columnA = Column.create(c);
            columnA.widthDip(columnOneWidth);
            row.child(columnA);

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model_in.getWallPlaceLogo())
                    .build();
            columnA.child(
                    FrescoImage.create(c)
                            .controller(controller)
                            .heightDip(columnOneWidth)
                            .aspectRatio(1.0f)
                            .clickHandler(CardElement.onFromPlaceClick(c))
                            .build());


            Column.Builder columnB = Column.create(c);
            columnB.widthDip(ExResUtils.pxToDp(c.getAndroidContext(), width - (width / 3)));
            row.child(columnB);


            AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
                    .setUri(model_in.getWallPlaceMap())
                    .build();
            columnB.child(
                    FrescoImage.create(c)
                            .controller(controller2)
                            .heightDip(columnOneWidth)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .actualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                            .clickHandler(CardElement.onMapClick(c))
                            .build());

            columnBuilder.child(row);

        } else {
            Row.Builder row = Row.create(c);

            row.widthPercent(100);

            Column.Builder columnA = Column.create(c);
            columnA.widthPercent(0.1f);
            row.child(columnA);

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(model_in.getWallPlaceLogo())
                    .setPerfDataListener(new ImagePerfDataListener() {
                        @Override
                        public void onImageLoadStatusUpdated(ImagePerfData imagePerf, ImageLoadStatus imageLoadStatus) {
                            switch (imageLoadStatus) {
                                case SUCCESS:
                                    // Mutates the shared model so later layouts take the ready
                                    // branch. refreshUI re-runs layout, so this fires at most once
                                    // per model in practice, after which the ready branch attaches
                                    // no listener.
                                    model_in.setPlacePhotoReady(true);
                                    CardElement.refreshUI(c);
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onImageVisibilityUpdated(ImagePerfData imagePerf, VisibilityState visibilityState) {

                        }
                    })
                    .build();
            columnA.child(
                    FrescoImage.create(c)
                            .controller(controller)
                            .heightDip(columnOneWidth)
                            .aspectRatio(1.0f)

                            .clickHandler(CardElement.onFromPlaceClick(c))
                            .build());


            Column.Builder columnB = Column.create(c);
            columnB.widthPercent(99.9f);
            row.child(columnB);


            AbstractDraweeController controller2 = Fresco.newDraweeControllerBuilder()
                    .setUri(model_in.getWallPlaceMap())
                    .build();
            columnB.child(
                    FrescoImage.create(c)
                            .controller(controller2)
                            .heightDip(columnOneWidth)
                            .failureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .placeholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .failureImageRes(R.drawable.map_placeholder_wall)
                            .placeholderImageRes(R.drawable.map_placeholder_wall)
                            .clickHandler(CardElement.onMapClick(c))
                            .build());

            columnBuilder.child(row);
        }
        // The bucket bar is added only for a non-empty label, so an empty or null label leaves
        // just the place row.
        if (TextUtils.isEmpty(model_in.getBucketLabelText()) == false) {
            columnBuilder.child(
                    WallBucketListView.create(c)
                            .model(model_in)
                            .widthPercent(100f)
                            .heightDip(40)
                            .activity(mActivity)
                            .wallClicksListener(mWallClicksListener)
                            .bucketListViewClickListener(new BucketListViewClickListener() {
                                @Override
                                public void bucketClicked(FeedsModel clickedPost) {

                                    if(mWallClicksListener!=null) {
                                        mWallClicksListener.bucketClick(c.getAndroidContext(),clickedPost);
                                    }
                                    // Runs even without a clicks listener, so the bucket button
                                    // state updates locally either way.
                                    CardElement.updateBucketButton(c,c.getAndroidContext());
                                }
                            })
                            .kudoClickListener(new KudoClickListener() {
                                @Override
                                public void updatePostUIOnKudoClick(FeedsModel feedPostData) {
                                }
                            })
                            .marginDip(YogaEdge.TOP, 0)
            );
        }
        columnBuilder.viewTag("ScreenShotView");
        return columnBuilder.build();

    }

    /**
     * Chooses the caption variant by pos. A value of 1 gives the collapsed text: at most 5 lines,
     * with a clickable " ...more" as the ellipsis. A value of 0 gives the expanded text with "
     * ...less" appended. Both toggle through updateSpreadSayMoreLess. Any other pos, or an
     * exception while building either variant, falls back to the plain caption at 15dp with no
     * toggle or custom typeface. A null pos throws on unboxing inside the try and so also takes
     * the fallback.
     */
    private static Component getSpreadSayRow(final ComponentContext c, final Activity mActivity, final FeedsModel model_in, Integer pos) {
        ExWallLog.ShowELog("CardElementSpec getSpreadSayRow isMore",model_in.getPostId() + " , " + pos);

        try{
            if(pos==1){
                // The span covers offsets 0 to 8, which is the full length of " ...more"
                // (including the leading space), so the whole marker is clickable.
                SpannableString ss = new SpannableString(" ...more");
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {

                        //call to update the post text
                        CardElement.updateSpreadSayMoreLess(c);
                    }
                }, 0, 8, 0);
                return Text.create(c)
                        .text(model_in.get_mSpannableSpreadSayStringMore())
                        .textSizeDip(14)
                        .maxLines(5)
                        .glyphWarming(true)
                        .typeface(ExTextFontUtil.getTextTypeface(mActivity))
                        .customEllipsisText(ss)
                        .ellipsize(TextUtils.TruncateAt.END)
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"))
                        .accessibleClickableSpans(true)
                        .clickableSpanExpandedOffsetDip(10.0f)
                        .marginDip(YogaEdge.TOP, 2)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .paddingDip(YogaEdge.RIGHT, 5)
                        .flexGrow(1)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .longClickHandler(CardElement.onSayTextLongClick(c))
                        .build();

            }else if(pos==0){

                SpannableStringBuilder ssb = new SpannableStringBuilder();

                // Copies the expanded text into a new SpannableString before appending, so adding
                // the " ...less" span never touches the model's stored string.
                SpannableString sslessText = new SpannableString(model_in.get_mSpannableSpreadSayStringLess());

                SpannableString ss = new SpannableString(" ...less");
                ss.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {

                        //call to update the post text
                        CardElement.updateSpreadSayMoreLess(c);
                    }
                }, 0, 8, 0);
                ssb.append(sslessText);
                ssb.append(ss);
                return Text.create(c)
                        .text(ssb)
                        .clickableSpanExpandedOffsetDip(10)
                        .textSizeDip(14)
                        .glyphWarming(true)
                        .typeface(ExTextFontUtil.getTextTypeface(mActivity))
                        .textColor(DarkModeOnOffUtils.getPostsSayTextColor(c.getAndroidContext(),"#41464D"))
                        .accessibleClickableSpans(true)
                        .marginDip(YogaEdge.TOP, 2)
                        .paddingDip(YogaEdge.LEFT, 5)
                        .paddingDip(YogaEdge.RIGHT, 5)
                        .flexGrow(1)
                        .marginDip(YogaEdge.BOTTOM, 8)
                        .marginDip(YogaEdge.HORIZONTAL, 8)
                        .build();
            }
        }catch (Exception ex){

            return Text.create(c)
                    .text(model_in.getWallSpreadSay())
                    .textSizeDip(15)
                    .glyphWarming(true)
                    .accessibleClickableSpans(true)
                    .marginDip(YogaEdge.TOP, 2)
                    .paddingDip(YogaEdge.LEFT, 5)
                    .paddingDip(YogaEdge.RIGHT, 5)
                    .flexGrow(1)
                    .marginDip(YogaEdge.BOTTOM, 8)
                    .marginDip(YogaEdge.HORIZONTAL, 8)
                    .build();
        }
        return Text.create(c)
                .text(model_in.getWallSpreadSay())
                .textSizeDip(15)
                .glyphWarming(true)
                .accessibleClickableSpans(true)
                .marginDip(YogaEdge.TOP, 2)
                .paddingDip(YogaEdge.LEFT, 5)
                .paddingDip(YogaEdge.RIGHT, 5)
                .flexGrow(1)
                .marginDip(YogaEdge.BOTTOM, 8)
                .marginDip(YogaEdge.HORIZONTAL, 8)
                .build();
    }

    /**
     * Resolves a touch on the post text to the first email, hashtag, web URL or phone span under
     * the finger, checked in that order, so a position covered by several span types triggers only
     * the earliest type. Returns true for both DOWN and UP over a span so the gesture stays with
     * this handler; the span's onClick and the analytics event fire only on UP.
     */
    @OnEvent(TouchEvent.class)
    public static boolean onTextTouch(ComponentContext c, View view, MotionEvent event,@Prop FeedsModel feedPostData, @Prop Activity mActivity ) {
        if (!(view instanceof ComponentHost)){
            return false;
        }

        ComponentHost host = (ComponentHost) view;
        // Assumes the text drawable is the host's first mount item. If another item is mounted at
        // index 0, the instanceof check below returns false and the touch falls through unhandled.
        Drawable drawable = (Drawable) host.getMountItemAt(0).getContent();

        if (!(drawable instanceof TextDrawable)){
            return false;
        }

        TextDrawable textDrawable = (TextDrawable) drawable;
        CharSequence text = textDrawable.getText();

        if (!(text instanceof Spanned)){
            return false;
        }

        Spanned spannedText = (Spanned) text;
        int action = event.getAction();

        // Only DOWN and UP are inspected. Returning false for MOVE and CANCEL leaves those events
        // to the default handling.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        Layout layout = textDrawable.getLayout();
        if (layout == null) {
            return false;
        }

        // Maps the touch point to a character offset. A y above the first line or below the last
        // clamps to that line, and getSpans(offset, offset, ...) also matches a span that merely
        // ends or starts at the offset.
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);

        ExWallEmailSpan[] emails = spannedText.getSpans(offset, offset, ExWallEmailSpan.class);
        if (emails.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                ExWallEmailSpan emailSpan = emails[0];
                String emailAddress = spannedText.subSequence(spannedText.getSpanStart(emailSpan), spannedText.getSpanEnd(emailSpan)).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "Clicked ExWallEmailSpan: " + emailAddress);
                emailSpan.onClick(view);


                // Media count falls back to 0 when the post has no media list, so posts without
                // media can still be logged.
                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedPostData.getPostType(),
                        feedPostData.getMediaFile() != null ? feedPostData.getMediaFile().size() : 0), feedPostData.get_mFellowUserId(),feedPostData.getPostFellowStatus(),
                        feedPostData.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Caption, "");
                ExAnalyticsUtil.getInstance().AnalyticsCapture(mActivity, data);

            }
            return true;
        }

        ExWallHashtag[] hashtags = spannedText.getSpans(offset, offset, ExWallHashtag.class);
        if (hashtags.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                ExWallHashtag hashtagSpan = hashtags[0];
                String hashtag = spannedText.subSequence(spannedText.getSpanStart(hashtagSpan), spannedText.getSpanEnd(hashtagSpan)).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "Clicked ExWallHashtag: " + hashtag);
                hashtagSpan.onClick(view);

                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedPostData.getPostType(),
                        feedPostData.getMediaFile() != null ? feedPostData.getMediaFile().size() : 0), feedPostData.get_mFellowUserId(),feedPostData.getPostFellowStatus(),
                        feedPostData.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Caption, "");
                ExAnalyticsUtil.getInstance().AnalyticsCapture(mActivity, data);
            }
            return true;
        }

        ExWallWebUrlSpan[] webUrlSpans = spannedText.getSpans(offset, offset, ExWallWebUrlSpan.class);
        if (webUrlSpans.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                ExWallWebUrlSpan webUrlSpan = webUrlSpans[0];
                String weburl = spannedText.subSequence(spannedText.getSpanStart(webUrlSpan), spannedText.getSpanEnd(webUrlSpan)).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "Clicked ExWallWebUrlSpan: " + weburl);
                webUrlSpan.onClick(view);


                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedPostData.getPostType(),
                        feedPostData.getMediaFile() != null ? feedPostData.getMediaFile().size() : 0), feedPostData.get_mFellowUserId(),feedPostData.getPostFellowStatus(),
                        feedPostData.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Caption, "");
                ExAnalyticsUtil.getInstance().AnalyticsCapture(mActivity, data);
            }
            return true;
        }

        ExWallPhoneSpan[] phones = spannedText.getSpans(offset, offset, ExWallPhoneSpan.class);
        if (phones.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                ExWallPhoneSpan phoneSpan = phones[0];
                String phoneNumber = spannedText.subSequence(spannedText.getSpanStart(phoneSpan), spannedText.getSpanEnd(phoneSpan)).toString();
                ExLog.ShowELog(CardElementWallSpec.class.getSimpleName(), "Clicked ExWallPhoneSpan: " + phoneNumber);
                phoneSpan.onClick(view);


                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedPostData.getPostType(),
                        feedPostData.getMediaFile() != null ? feedPostData.getMediaFile().size() : 0), feedPostData.get_mFellowUserId(),feedPostData.getPostFellowStatus(),
                        feedPostData.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Caption, "");
                ExAnalyticsUtil.getInstance().AnalyticsCapture(mActivity, data);

            }
            return true;
        }

        return false;
    }

}
