/*
 * Builds one tile of the chat media list: an image of the message's media or its placeholder, a
 * play badge for video messages, and, on the tenth tile of a long list, a tinted overlay holding a
 * count-more element. The generated MsgMediaListElement calls createInitialState once, then
 * onCreateLayout on each layout pass. It routes visibility and click events back to the two
 * @OnEvent methods through the handlers attached at the end of the layout. Visibility of the first
 * tile locks or unlocks the activity's slide interface, and a click opens the media preview.
 */
package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.messagemod.activity.ExConversationDetailActivity;
import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.StateValue;
import com.facebook.litho.VisibilityChangedEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.fresco.FrescoImage;
import com.facebook.litho.widget.Image;
import com.facebook.litho.widget.SolidColor;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaPositionType;

import java.io.File;

@LayoutSpec
public abstract class MsgMediaListElementSpec {
    /**
     * Only isMore, isSpreadMore and isRefresh get values (1, 1 and 0); isBucket, isPostHide and
     * isPostFellowStatus stay unset, so the generated container keeps them null.
     */
    @OnCreateInitialState
    public static void createInitialState(ComponentContext c, StateValue<Integer> isBucket
            , StateValue<Integer> isMore, StateValue<Integer> isSpreadMore
            , StateValue<Integer> isPostHide, StateValue<Integer> isRefresh, @Prop MessageModel model
            , StateValue<String> isPostFellowStatus) {
        isMore.set(1);
        isSpreadMore.set(1);
        isRefresh.set(0);
    }

    @OnCreateLayout
    public static Component onCreateLayout(ComponentContext c
            , @State Integer isBucket, @State String isPostFellowStatus
            , @State Integer isMore, @State Integer isSpreadMore
            , @State Integer isPostHide, @State Integer isRefresh, @Prop MessageModel model
            , @Prop Activity activity, @Prop SuggestedUsersClickListener suggestedUsersClickListener
            , @Prop Integer mediaIdx, @Prop int totalMediaCount, @Prop String conversation_id) {

        Column.Builder mainColumn = Column.create(c);

        String _path = "";
        // Message types are compared as strings, so the numeric constant is turned into text
        // first; an image message loads its own media path, and every other type, such as video,
        // loads the placeholder path.
        if (model.get_user_message_type().equals(ExMessageUtils.Message_Type_Image + "")) {
            _path = model.get_message_media_path();
        } else {
            _path = model.get_message_media_placeholder_path();
        }
        // Any exception while building the image, including a malformed colour string from the
        // model, is only logged; the column then lacks the image and play badge but still gets the
        // overlay and handlers added below.
        try {
            ImageRequest imageRequest = null;
            // When ExUtils.isValid accepts the path it is parsed as a URI string; otherwise it is
            // wrapped as a local file URI.
            if (ExUtils.isValid(_path))
                imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(_path))
                        .setProgressiveRenderingEnabled(true)
                        .build();
            else
                imageRequest = ImageRequestBuilder
                        .newBuilderWithSource(Uri.fromFile(new File(_path)))
                        .setProgressiveRenderingEnabled(true)
                        .build();
            // A failed load can be retried by tapping the image, and animated images do not play
            // on their own.
            AbstractDraweeController imageController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(false)
                    .build();

            // A one-pixel light grey border with square corners frames the image.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setBorderColor(Color.LTGRAY);
            roundingParams.setBorderWidth(1);
            roundingParams.setRoundAsCircle(false);

            // White is the fallback; the model's colour replaces it only when non-empty, and an
            // exception from the getter keeps white.
            String _bg_color = "#FFFFFF";

            try {
                if (!TextUtils.isEmpty(model.get_media_bg_color()))
                    _bg_color = model.get_media_bg_color();
            } catch (Exception e) {
            }
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor(_bg_color));

            mainColumn.alignContent(com.facebook.yoga.YogaAlign.CENTER);
            mainColumn.justifyContent(YogaJustify.CENTER);
            mainColumn.child(FrescoImage.create(c)
                    .controller(imageController)
                    .background(bg)
                    .roundingParams(roundingParams)
                    .build());

            // Video messages get a 50 dp play badge, absolutely positioned and centred over the
            // thumbnail, with 15 dp of padding around the icon.
            if (model.get_user_message_type().equals(ExMessageUtils.Message_Type_Video + "")) {
                mainColumn.child(
                        Image.create(c)
                                .backgroundRes(R.drawable.ex_circle_gray_vedio_placeholder)
                                .positionType(YogaPositionType.ABSOLUTE)
                                .widthDip(50)
                                .paddingDip(YogaEdge.ALL, 15)
                                .heightDip(50)
                                .alignSelf(YogaAlign.CENTER)
                                .drawableRes(R.drawable.ic_vedio_play_x)
                );
            }

        } catch (Exception e) {
            ExLog.ShowELog(MsgMediaListElementSpec.class.getSimpleName(), "onCreateLayout media image failed " + e);
        }

        try {
            ExLog.ShowELog(MsgMediaListElementSpec.class.getSimpleName(), "TrendsV1Spec onScrolled mediaIdx " + mediaIdx);
        } catch (Exception ex) {

        }

        // The tenth item of a long media list gets an overlay showing the remaining count
        if (c.getAndroidContext() instanceof ExConversationDetailActivity
                && mediaIdx == 9 && totalMediaCount > 10) {
            // Both overlay children are absolutely positioned, 100 dp wide and full height,
            // stacked over the image; with totalMediaCount 14 the tile at mediaIdx 9 gets them, a
            // list of exactly 10 does not, and the host context must be an
            // ExConversationDetailActivity.
            mainColumn.child(
                    SolidColor.create(c)
                            .positionType(YogaPositionType.ABSOLUTE)
                            .widthDip(100)
                            .alpha(0.9f)
                            .heightPercent(100)
                            .color(c.getColor(R.color.app_blue_color))
            );
            // Added after the tinted SolidColor, so it is drawn on top of it; it receives the
            // total count, the activity and the conversation id.
            mainColumn.child(
                    MsgMediaListCountMoreElement.create(c)
                            .totalMediaCount(totalMediaCount)
                            .activity(activity)
                            .widthDip(100)
                            .heightPercent(100)
                            .positionType(YogaPositionType.ABSOLUTE)
                            .conversation_id(conversation_id)
            );
        }
        // mediaIdx becomes the handler's single parameter, which the generated dispatcher reads
        // back from params[0] when visibility changes.
        mainColumn.visibilityChangedHandler(MsgMediaListElement.onChatMediaPostVisiblityChanged(c, mediaIdx));
        mainColumn.clickHandler(MsgMediaListElement.onMediaClick(c));

        return mainColumn.build();
    }


    @OnEvent(VisibilityChangedEvent.class)
    public static void onChatMediaPostVisiblityChanged(ComponentContext c, @Prop Activity activity,
                                                @FromEvent int visibleHeight,
                                                @FromEvent int visibleWidth, @FromEvent float percentVisibleWidth,
                                                @FromEvent float percentVisibleHeight, @Param int mediaIdx) {

        try {
            ExLog.ShowELog(MsgMediaListElementSpec.class.getSimpleName(), "onChatMediaPostVisiblityChanged onScrolled percentVisibleWidth " + percentVisibleWidth + " , mediaIdx = " + mediaIdx);

            // Only the first tile has an effect: fully visible (percentVisibleWidth exactly 100)
            // unlocks the slide interface, partly visible, for example 60, locks it, and every
            // other tile leaves it unchanged.
            if (mediaIdx == 0 && percentVisibleWidth == 100) {
                // The cast expects the activity prop to be an ExConversationDetailActivity; a
                // ClassCastException or any other failure is swallowed by the catch below.
                ExConversationDetailActivity exActivity = (ExConversationDetailActivity) activity;
                exActivity.slidrInterface.unlock();
            } else if (mediaIdx == 0 && percentVisibleWidth < 100) {
                ExConversationDetailActivity exActivity = (ExConversationDetailActivity) activity;
                exActivity.slidrInterface.lock();
            }
        } catch (Exception e) {
        }
    }

    @OnEvent(ClickEvent.class)
    public static void onMediaClick(ComponentContext c, @FromEvent View view, @Prop MessageModel model,
                            @Prop Activity activity) {
        // The clicked view is not used; the preview is opened from the model and activity props
        // alone.
        ExMessageUtils.openMediaPreview(activity, model);
    }
}
