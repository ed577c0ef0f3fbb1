package com.lordador.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lordador.Listeners.ImageListener;
import com.lordador.Logs.MyLog;
import com.lorrenia.resources.R;

import java.io.File;

/**
 * Glide loads used by the wall, gallery and profile screens. A load for an activity that is
 * already finishing is skipped, since Glide refuses destroyed activities.
 */
public abstract class GlideUtil {

    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Loads url into imageView, showing placeholder while loading and error when it fails.
     */
    public static void loadBitmapFromPathStates(Context context, String url, int placeholder, int error, ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Same as the plain load, with a low-resolution thumbnail of the given size multiplier shown
     * first.
     */
    public static void loadBitmapFromPathStates(Context context, String url, int placeholder, int error, float thumbnail, ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context).load(url).placeholder(placeholder).error(error).thumbnail(thumbnail).into(imageView);
    }

    public static void loadBitmapFromPathStates(Context context, String url, int placeholder, int error, boolean isCenterCrop, ImageView imageView) {
        if (!canLoad(context)) return;
        RequestBuilder<Drawable> request = Glide.with(context).load(url).placeholder(placeholder).error(error);
        if (isCenterCrop) {
            request = request.centerCrop();
        }
        request.into(imageView);
    }

    public static void loadBitmapFromPathStates(Context context, String url, int placeholder, int error, boolean isCenterCrop, final ImageListener imageListener) {
        if (!canLoad(context)) return;
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url).placeholder(placeholder).error(error);
        if (isCenterCrop) {
            request = request.centerCrop();
        }
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageListener.bitmapReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imageListener.bitmapFailed(new GlideException("Failed to load " + url));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
            }
        });
    }

    /**
     * Loads a local file, showing placeholder while loading.
     */
    public static void loadBitmapFromPathStates(Context context, File file, int placeholder, ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context).load(file).placeholder(placeholder).into(imageView);
    }

    /**
     * Loads a local file scaled to width x height.
     */
    public static void loadBitmapFromPathStates(Context context, File file, int placeholder, int width, int height, ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context).load(file).placeholder(placeholder).override(width, height).into(imageView);
    }

    public static void loadBitmapFromPathStates(Context context, File file, int placeholder, int width, int height, boolean isCenterCrop, ImageView imageView) {
        if (!canLoad(context)) return;
        RequestBuilder<Drawable> request = Glide.with(context).load(file).placeholder(placeholder).override(width, height);
        if (isCenterCrop) {
            request = request.centerCrop();
        }
        request.into(imageView);
    }

    /**
     * Fetches url as a width x height bitmap and hands it to the listener. It blocks until the
     * image is ready, so it must be called off the main thread.
     */
    public static void loadBitmapFromPathStates(Context context, String url, int width, int height, ImageListener imageListener) {
        if (!canLoad(context)) return;
        try {
            Bitmap bitmap = Glide.with(context).asBitmap().load(url).submit(width, height).get();
            imageListener.bitmapReady(bitmap);
        } catch (Exception e) {
            MyLog.ShowELog("GlideUtil", "loadBitmapFromPathStates " + e.getMessage());
            imageListener.bitmapFailed(e.getCause() instanceof GlideException ? (GlideException) e.getCause() : new GlideException(String.valueOf(e.getMessage())));
        }
    }

    public static void loadBitmapFromPathStates(Context context, String url, int placeholder, ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }

    /**
     * Loads a user picture into a hexagon-masked view (the view's own mask shapes it), with the
     * user placeholder.
     */
    public static void loadBitmapFromDataHexagon(Context context, String url, ImageView imageView) {
        loadBitmapFromPathStates(context, url, R.drawable.ex_placeholder_square_user, R.drawable.ex_placeholder_square_user, imageView);
    }

    public static void loadBitmapFromData(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context).load(url).into(imageView);
    }
}
