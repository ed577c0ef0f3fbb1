/*
 * Lays out a fixed-size row of media thumbnails for a trending profile grid, with one clickable
 * column for each TrendsModel in the list prop. onCreateLayout hands the list to normalView. For
 * each item, normalView adds a preview from getMediaCompView and then one corner icon, chosen by
 * media type and count. It then colors the column from the model and tags it with a post and cell
 * key. onMediaItemClick reads that tag back from the tapped column and passes it to the listener,
 * so the tag format is the only data carried from layout to click.
 */
package com.lorrenia.trending_module.specs.explurges;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.trending_module.listeners.TrendsClickListener;
import com.lorrenia.trending_module.model.TrendsModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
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
public abstract class MediaProfileExComp1ColSpec {

    /**
     * The row is built from list, plus activity for the previews. trendsClickListener reaches
     * onMediaItemClick as a prop rather than through this layout.
     */
    @OnCreateLayout
    public static Component onCreateLayout(
            ComponentContext context,
            @Prop Activity activity,
            @Prop TrendsModel model,
            @Prop List<TrendsModel> list,
            @Prop TrendsClickListener trendsClickListener,
            @Prop Integer viewPosition) {

        return normalView(context, activity, list, viewPosition);
    }

    /**
     * Builds a fixed-height row with one clickable column per media item,
     * each showing the media preview and a type icon.
     */
    private static Component normalView(
            ComponentContext context,
            Activity activity,
            @Prop List<TrendsModel> list,
            @Prop Integer viewPosition) {

        // Each column gets flexGrow(1), so the items split the row width evenly: three items in
        // the 33% row take 11% each.
        Row.Builder thirdCellContainerRowBuilder = Row.create(context);
        thirdCellContainerRowBuilder.flexGrow(1);

        for (int i = 0; i < list.size(); i++) {
            TrendsModel model = list.get(i);
            // mediaCount matters only for non-video items. Above 1 selects the multiple-media
            // icon; 0 or 1 selects the single-picture icon.
            int mediaCount = Integer.valueOf(model.getMedia_Count());
            String mediaType = model.getMedia_Type();

            Column.Builder v = Column.create(context);

            // The preview is added before the icon, so the absolutely positioned icon added next
            // is drawn on top of it.
            getMediaCompView(context, activity, model, v);

            if (mediaType.equals("2")) { // video
                getVideoPlaceholderView(context, activity, model, v, 47);
            } else {
                if (mediaCount > 1) { // multiple media files
                    getMultipleMediaIconView(context, activity, model, v, 7);
                } else { // single pic file
                    getPicPlaceholderView(context, activity, model, v, 47);
                }
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, which
            // aborts the layout of the whole row.
            v.backgroundColor(Color.parseColor(model.getMedia_BG_Color()));
            v.flexGrow(1);
            // This tag is the exact string onMediaItemClick forwards: post "91" at cell position 2
            // gives "91_IND_2". Changing the format changes what startMediaStory receives.
            v.viewTag(model.getPost_ID() + "_IND_" + model.getMediaCellPosition());
            v.clickHandler(MediaProfileExComp1Col.onMediaItemClick(context));

            thirdCellContainerRowBuilder.child(v);
        }
        // An empty list still yields a 33%-wide, 120 dip row with no children. The 120 dip height
        // matches the height each preview sets for itself.
        thirdCellContainerRowBuilder.widthPercent(33);
        thirdCellContainerRowBuilder.heightDip(120);
        return thirdCellContainerRowBuilder.build();
    }

    /**
     * Media type "0" previews the item's file path directly; any other type previews its video
     * thumbnail. Both branches give ProfileMediaGridItemView the full column width and the 120 dip
     * row height.
     */
    private static void getMediaCompView(ComponentContext context, Activity activity, TrendsModel model, Column.Builder builder){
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
                    ProfileMediaGridItemView.create(context)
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
                    ProfileMediaGridItemView.create(context)
                            .mediaPath(model.getVideo_Thumbnail())
                            .heightDip(120)
                            .widthPercent(100)
                            .activity(activity)
                            .build());
        }


    }

    private static void getVideoPlaceholderView(ComponentContext context, Activity activity, TrendsModel model, Column.Builder v, float height){
        // ABSOLUTE positioning with FLEX_END self-alignment pins the 35 dip icon, with 5 dip
        // padding, to the column's top-right corner over the preview. The picture and
        // multiple-media helpers below place their icons the same way.
        v.child(Image
                .create(context)
                .drawableRes(R.drawable.ic_video_thumbnail)
                .widthDip(35)
                .heightDip(35)
                .paddingDip(YogaEdge.ALL, 5)
                .alignSelf(YogaAlign.FLEX_END)
                .positionType(YogaPositionType.ABSOLUTE));
    }

    private static void getPicPlaceholderView(ComponentContext context, Activity activity, TrendsModel model, Column.Builder v, float height){
        v.child(Image
                .create(context)
                .drawableRes(R.drawable.ic_pic_thumbnail)
                .widthDip(35)
                .heightDip(35)
                .paddingDip(YogaEdge.ALL, 5)
                .alignSelf(YogaAlign.FLEX_END)
                .positionType(YogaPositionType.ABSOLUTE));
    }

    private static void getMultipleMediaIconView(ComponentContext context, Activity activity, TrendsModel model, Column.Builder v,float height){
        v.child(Image
                .create(context)
                .drawableRes(R.drawable.ic_multiple_media)
                .widthDip(35)
                .heightDip(35)
                .paddingDip(YogaEdge.ALL, 5)
                .alignSelf(YogaAlign.FLEX_END)
                .positionType(YogaPositionType.ABSOLUTE));
    }


    /**
     * Runs when any column is tapped; view is that column, whose tag was set in normalView.
     * Nothing happens when the listener is null. A view with no tag would be sent as the string
     * "null", because of the string concatenation.
     */
    @OnEvent(ClickEvent.class)
    public static void onMediaItemClick(ComponentContext c, @FromEvent View view,
                                    @Prop List<TrendsModel> list,
                                    @Prop TrendsClickListener trendsClickListener,
                                    @Prop Integer viewPosition) {


        if (trendsClickListener != null) {
            ExLog.ShowELog("onMediaItemClick", "onMediaItemClick view Tag "+view.getTag());
            trendsClickListener.startMediaStory(""+view.getTag());
        }
    }

}
