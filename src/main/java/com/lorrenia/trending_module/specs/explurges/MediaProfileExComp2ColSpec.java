/*
 * Lays out a two-thirds-width row of media thumbnails, with one clickable, bordered column for
 * each TrendsModel in the list prop. For each item, normalView builds the column in this order:
 * the preview from getMediaCompView, a border picked by the item's index, a call to
 * getHexCompView, and a corner icon chosen by media type and count. It then sets the column's
 * background color, equal flex share, a post and cell tag, and the click handler. onMediaItemClick
 * reads the tapped column's tag and passes it to the listener, so that tag format is what links
 * the layout to the click.
 */
package com.lorrenia.trending_module.specs.explurges;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.lorrenia.resources.R;
import com.lorrenia.trending_module.listeners.TrendsClickListener;
import com.lorrenia.trending_module.model.TrendsModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.Border;
import com.facebook.litho.ClickEvent;
import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnCreateLayout;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.widget.Image;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaPositionType;

import java.util.List;

@LayoutSpec
public abstract class MediaProfileExComp2ColSpec {

    /**
     * Only activity and list shape the row. trendsClickListener is read as a prop by
     * onMediaItemClick, not used here.
     */
    @OnCreateLayout
    public static Component onCreateLayout(
            ComponentContext c,
            @Prop Activity activity,
            @Prop TrendsModel model,
            @Prop List<TrendsModel> list,
            @Prop TrendsClickListener trendsClickListener,
            @Prop Integer viewPosition) {

        return normalView(c, activity, list);
    }

    /**
     * Builds a fixed-height row with one bordered, clickable column per media item,
     * each showing the media preview and a type icon.
     */
    private static Component normalView(
            ComponentContext c,
            Activity activity,
            @Prop List<TrendsModel> list) {

        // flexGrow(1) on each column splits the row evenly: two items in the 66% row get 33% each,
        // the same width as the single-column spec's row.
        Row.Builder thirdCellContainerRowBuilder = Row.create(c);
        thirdCellContainerRowBuilder.flexGrow(1);

        for (int i = 0; i < list.size(); i++) {
            TrendsModel model = list.get(i);
            // mediaCount matters only for non-video items. Above 1 selects the multiple-media
            // icon; 0 or 1 selects the single-picture icon.
            int mediaCount = Integer.valueOf(model.getMedia_Count());
            String mediaType = model.getMedia_Type();

            Column.Builder v = Column.create(c);

            // The preview is added first, so the absolutely positioned icon added later is drawn
            // over it.
            getMediaCompView(c, activity, model, v);

            // The border is chosen by i, the item's index in list, not by the model's cell
            // position.
            getBorderView(c, activity, model, v, i);

            getHexCompView(c, activity, model, v, 85);

            if (mediaType.equals("2")) { // video
                getVideoPlaceholderView(c, activity, model, v, 47);
            } else {
                if (mediaCount > 1) { // multiple media files
                    getMultipleMediaIconView(c, activity, model, v, 7);
                } else { // single pic file
                    getPicPlaceholderView(c, activity, model, v, 47);
                }
            }
            // Color.parseColor throws IllegalArgumentException for an unreadable color string,
            // which aborts the layout of the whole row.
            v.backgroundColor(Color.parseColor(model.getMedia_BG_Color()));
            v.flexGrow(1);
            // onMediaItemClick forwards this tag unchanged: post "91" at cell position 2 gives
            // "91_IND_2".
            v.viewTag(model.getPost_ID() + "_IND_" + model.getMediaCellPosition());
            v.clickHandler(MediaProfileExComp2Col.onMediaItemClick(c));

            thirdCellContainerRowBuilder.child(v);
        }
        // An empty list still yields a 66%-wide, 120 dip row with no children. The height matches
        // each preview's 120 dip.
        thirdCellContainerRowBuilder.widthPercent(66);
        thirdCellContainerRowBuilder.heightDip(120);
        return thirdCellContainerRowBuilder.build();
    }

    /**
     * Index 0, and any index of 2 or more, gets only a 1 dip top line. Index 1 also gets left and
     * right lines, which separate it from both neighbours in a three-item row. In a two-item row,
     * the second column's right line sits on the row's outer edge.
     */
    private static void getBorderView(ComponentContext c, Activity activity, TrendsModel model, Column.Builder builder, int i) {
        if (i == 0) {
            builder.border(Border.create(c)
                    .widthDip(YogaEdge.TOP, 1)
                    .color(YogaEdge.TOP, -1)
                    .build()
            );
        } else if (i == 1) {
            // the middle cell also gets side borders
            builder.border(Border.create(c)
                    .widthDip(YogaEdge.TOP, 1)
                    .widthDip(YogaEdge.LEFT, 1)
                    .widthDip(YogaEdge.RIGHT, 1)
                    .color(YogaEdge.TOP, -1)
                    .color(YogaEdge.LEFT, -1)
                    .color(YogaEdge.RIGHT, -1)
                    .build()
            );
        } else {
            builder.border(Border.create(c)
                    .widthDip(YogaEdge.TOP, 1)
                    .color(YogaEdge.TOP, -1)
                    .build()
            );
        }
    }

    private static void getHexCompView(ComponentContext c, Activity activity, TrendsModel model, Column.Builder v, float size) {

    }

    /**
     * Media type "0" previews the file path; any other type previews the video thumbnail. Either
     * way the preview fills the column's width at the 120 dip row height.
     */
    private static void getMediaCompView(ComponentContext c, Activity activity, TrendsModel model, Column.Builder builder){
        if(model.getMedia_Type().equals("0")){
            ImageRequest imageRequest =
                    ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(model.getMedia_FilePath()))
                            .setProgressiveRenderingEnabled(false)
                            .setResizeOptions(new ResizeOptions(350, 350))
                            .build();
            Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(false)
                    .build();
            builder.child(
                    ProfileMediaGridItemView.create(c)
                            .mediaPath(model.getMedia_FilePath())
                            .heightDip(120)
                            .widthPercent(100)
                            .activity(activity)
                            .build());
        } else {
            ImageRequest imageRequest =
                    ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(model.getVideo_Thumbnail()))
                            .setProgressiveRenderingEnabled(false)
                            .setResizeOptions(new ResizeOptions(350, 350))
                            .build();
            Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setAutoPlayAnimations(false)
                    .build();
            builder.child(
                    ProfileMediaGridItemView.create(c)
                            .mediaPath(model.getVideo_Thumbnail()).heightDip(120)
                            .widthPercent(100)
                            .activity(activity)
                            .build());
        }


    }

    /**
     * ABSOLUTE positioning with FLEX_END self-alignment pins the 35 dip icon, with 5 dip padding,
     * to the column's top-right corner. The picture and multiple-media helpers below use the same
     * placement.
     */
    private static void getVideoPlaceholderView(ComponentContext c, Activity activity, TrendsModel model, Column.Builder v, float height){
        v.child(Image
                .create(c)
                .drawableRes(R.drawable.ic_video_thumbnail)
                .widthDip(35)
                .heightDip(35)
                .paddingDip(YogaEdge.ALL, 5)
                .alignSelf(YogaAlign.FLEX_END)
                .positionType(YogaPositionType.ABSOLUTE));
    }

    private static void getPicPlaceholderView(ComponentContext c, Activity activity, TrendsModel model, Column.Builder v, float height){
        v.child(Image
                .create(c)
                .drawableRes(R.drawable.ic_pic_thumbnail)
                .widthDip(35)
                .heightDip(35)
                .paddingDip(YogaEdge.ALL, 5)
                .alignSelf(YogaAlign.FLEX_END)
                .positionType(YogaPositionType.ABSOLUTE));
    }

    private static void getMultipleMediaIconView(ComponentContext c, Activity activity, TrendsModel model, Column.Builder v,float height){
        v.child(Image
                .create(c)
                .drawableRes(R.drawable.ic_multiple_media)
                .widthDip(35)
                .heightDip(35)
                .paddingDip(YogaEdge.ALL, 5)
                .alignSelf(YogaAlign.FLEX_END)
                .positionType(YogaPositionType.ABSOLUTE));
    }


    /**
     * view is the tapped column, carrying the tag set in normalView. A null listener makes the tap
     * a no-op. A missing tag is sent as the string "null", because of the string concatenation.
     */
    @OnEvent(ClickEvent.class)
    public static void onMediaItemClick(ComponentContext c, @FromEvent View view,
                                 @Prop List<TrendsModel> list,
                                 @Prop TrendsClickListener trendsClickListener,
                                 @Prop Integer viewPosition) {

        if (trendsClickListener != null) {
            trendsClickListener.startMediaStory(""+view.getTag());
        }
    }

}
