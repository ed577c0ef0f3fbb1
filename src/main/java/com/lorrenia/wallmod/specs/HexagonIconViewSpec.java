package com.lorrenia.wallmod.specs;

import com.facebook.litho.annotations.FromPrepare;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.HexagonProfileView;
import com.lorrenia.resources.logs.ExLog;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentLayout;
import com.facebook.litho.Output;
import com.facebook.litho.Size;
import com.facebook.litho.SizeSpec;
import com.facebook.litho.annotations.InjectProp;
import com.facebook.litho.annotations.MountSpec;
import com.facebook.litho.annotations.OnCreateMountContent;
import com.facebook.litho.annotations.OnMeasure;
import com.facebook.litho.annotations.OnMount;
import com.facebook.litho.annotations.OnPrepare;
import com.facebook.litho.annotations.Prop;

/**
 * Litho keeps up to three inflated views of this spec for reuse, and may create them before first
 * mount.
 */
@MountSpec(poolSize = 3, canPreallocate = true)
public class HexagonIconViewSpec {
    /**
     * The layout is inflated through the injected Activity's inflater with no parent, so no root
     * layout params are applied here.
     */
    @OnCreateMountContent
    public static View onCreateMountContent(Context context, @InjectProp Activity activity) {
        return  activity.getLayoutInflater().inflate(R.layout.ex_hexagon_icon_view,null);
    }

    /**
     * Reports the size back to Litho through the Size object. In the EXACTLY and AT_MOST modes,
     * the size decoded from the spec is used as is.
     */
    @OnMeasure
    public static void onMeasure(ComponentContext c, ComponentLayout layout, int widthSpec, int heightSpec, Size size){

        if (SizeSpec.getMode(widthSpec) == SizeSpec.UNSPECIFIED) {
            /*
             * If width SizeSpec is UNSPECIFIED, you are free to choose the width
             * of your desire: the icon is square, so it takes the height it is given.
             */
            size.width = SizeSpec.getSize(heightSpec);
        } else {
            /*
             * In case the mode is EXACTLY means the parent know what should be
             * the size of this component, or AT_MOST means the size of this
             * component should be less than the one specified.
             * This component can adapt and choose its size between zero and the
             * size specified included, so just returns the width spec as width.
             */
            size.width = SizeSpec.getSize(widthSpec);
        }

        // The height follows the same rule as the width; an unconstrained axis takes the other's size.
        if (SizeSpec.getMode(heightSpec) == SizeSpec.UNSPECIFIED) {
            /*
             * Same as above but for the height: it takes the icon's width.
             */
            size.height = size.width;
        } else {
            /*
             * Same as above but for the height.
             */
            size.height = SizeSpec.getSize(heightSpec);
        }
    }

    /**
     * Runs on every mount of a view, which may be a recycled one. The loader is started against
     * the view found in the inflated layout, so whatever image that view held is replaced.
     */
    @OnMount
    public static void onMount(final ComponentContext context, View view,
                                  @Prop final String mediaPath, @FromPrepare Bitmap bitmapOutput){
        final HexagonProfileView profileImage =view.findViewById(R.id.imgProfilePic);
        final ProgressBar progressBar =view.findViewById(R.id.progress_circular);

        ExLog.ShowELog("HexagonProfileViewBSpec", " HexagonProfileViewBSpec  mediaPath "+ mediaPath);

        // A gray color is shown both while loading and when the load fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.color.placeholder_gray);
        options.error(R.color.placeholder_gray);

        // The spinner is shown before the request starts. Both listener callbacks hide it, so it
        // clears whether the load succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context.getAndroidContext()).load(mediaPath).
                fitCenter().
                diskCacheStrategy(DiskCacheStrategy.ALL).apply(options).listener(new RequestListener<Drawable>() {
            // Returning false lets Glide go on to set the error placeholder on the target.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            // Returning false lets Glide set the loaded drawable on the target itself.
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        })
                .into( profileImage);

    }

    /**
     * Leaves the output unset, so the value mount receives comes from whatever Output.get()
     * returns when nothing was set.
     */
    @OnPrepare
    public static void onPrepare(ComponentContext context,Output<Bitmap> bitmapOutput,
                                   @Prop  String mediaPath,
                                   @Prop  Activity activity){
    }

}
