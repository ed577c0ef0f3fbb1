/*
 * Defines how the component's view is created, sized and filled. onCreateMountContent inflates a
 * layout through the injected activity. onMeasure picks a size from the layout specs and falls
 * back to the screen width and a square shape. onMount has Glide load the image at mediaPath into
 * the hexagon view, and a progress bar shows until the load ends, whether it succeeds or fails.
 * The component class calls each of these static methods from its matching lifecycle override and
 * passes the onPrepare result to onMount.
 */
package com.lorrenia.wallmod.specs.suggested;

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
 * These values are the ones the component returns from poolSize and canPreallocate.
 */
@MountSpec(poolSize = 3, canPreallocate = true)
public class HexagonProfileViewBSpec {
    @OnCreateMountContent
    public static View onCreateMountContent(Context context, @InjectProp Activity activity) {
        // Inflated with no parent, so the root view gets no layout params from a container at this
        // point.
        return  activity.getLayoutInflater().inflate(R.layout.ex_hexagon_profile_large_view,null);
    }

    @OnMeasure
    public static void onMeasure(ComponentContext c, ComponentLayout layout, int widthSpec, int heightSpec, Size size){

        if (SizeSpec.getMode(widthSpec) == SizeSpec.UNSPECIFIED) {
            /*
             * If width SizeSpec is UNSPECIFIED, you are free to choose the width
             * of your desire.
             */
            final int widthHint = SizeSpec.getSize(widthSpec);
            // Without a usable hint, the width falls back to the full screen width from the system
            // display metrics; for example, a hint of 0 on a 1080-pixel-wide screen gives 1080.
            size.width = widthHint > 0 ? widthHint : Resources.getSystem().getDisplayMetrics().widthPixels;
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

        if (SizeSpec.getMode(heightSpec) == SizeSpec.UNSPECIFIED) {
            /*
             * Same as above but for the height.
             */
            final int heightHint = SizeSpec.getSize(heightSpec);
            // A zero hint makes the view square by copying the width, so the unconstrained case
            // above ends at 1080 by 1080.
            size.height = heightHint > 0 ? heightHint : size.width;
        } else {
            /*
             * Same as above but for the height.
             */
            size.height = SizeSpec.getSize(heightSpec);
        }
    }





    @OnMount
    public static void onMount(final ComponentContext context, View view,
                                  @Prop final String mediaPath, @FromPrepare Bitmap bitmapOutput){
        // Both views must exist in the inflated layout; otherwise findViewById returns null, and
        // the calls below would throw.
        final HexagonProfileView profileImage =view.findViewById(R.id.imgProfilePic);
        final ProgressBar progressBar =view.findViewById(R.id.progress_circular);

        ExLog.ShowELog("HexagonProfileViewBSpec", " HexagonProfileViewBSpec  mediaPath "+ mediaPath);

        RequestOptions options = new RequestOptions();
        // The same drawable serves as the placeholder while loading and as the image shown on
        // failure.
        options.placeholder(R.drawable.placeholder_circle_user);
        options.error(R.drawable.placeholder_circle_user);

        // Shown before the request starts; only the listener below hides it again.
        progressBar.setVisibility(View.VISIBLE);
        // fitCenter scales the image to fit inside the view without cropping, and
        // DiskCacheStrategy.ALL caches both the source data and the transformed result.
        Glide.with(context.getAndroidContext()).load(mediaPath).
                fitCenter().
                diskCacheStrategy(DiskCacheStrategy.ALL).apply(options).listener(new RequestListener<Drawable>() {
            // Both callbacks return false, so Glide still sets the error drawable or the loaded
            // image on the target itself; the listener only hides the progress bar.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        })
                .into( profileImage);

    }

    /**
     * Receives both props and an output slot; the component reads the slot once this returns and
     * passes its value to onMount as bitmapOutput.
     */
    @OnPrepare
    public static void onPrepare(ComponentContext context,Output<Bitmap> bitmapOutput,
                                  @Prop  String mediaPath,
                                  @Prop  Activity activity){
    }

}
