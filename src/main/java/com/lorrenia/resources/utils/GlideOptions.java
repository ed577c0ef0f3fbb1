/*
 * Narrows the return type of the `RequestOptions` builder methods to `GlideOptions`, so a chain of
 * calls keeps this type from start to end. Each override calls the matching `RequestOptions`
 * method and casts its result back to `GlideOptions`. The cast depends on the superclass returning
 * this instance, or a clone of it, rather than a new object of another type. Adding options
 * therefore works the same as on a plain `RequestOptions`, and only the static type of the chain
 * changes.
 */
package com.lorrenia.resources.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link com.bumptech.glide.request.RequestOptions} subclass for this particular Glide
 * generated API.
 *
 * <p>Note - Equals and HashCode are deliberately not implemented in this class. See
 * {@link RequestOptions} for more details.
 *
 */
@SuppressWarnings({"unused", "deprecation"})
public final class GlideOptions extends RequestOptions implements Cloneable {
  // Scales the size of the loaded image by the given factor before it is decoded.
  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions sizeMultiplier(float value) {
    return (GlideOptions) super.sizeMultiplier(value);
  }

  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions useAnimationPool(boolean flag) {
    return (GlideOptions) super.useAnimationPool(flag);
  }

  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (GlideOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions priority(@NonNull Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions placeholder(Drawable drawable) {
    return (GlideOptions) super.placeholder(drawable);
  }

  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions placeholder(int id) {
    return (GlideOptions) super.placeholder(id);
  }

  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions error(Drawable drawable) {
    return (GlideOptions) super.error(drawable);
  }

  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions error(int id) {
    return (GlideOptions) super.error(id);
  }

  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions theme(Resources.Theme theme) {
    return (GlideOptions) super.theme(theme);
  }

  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions skipMemoryCache(boolean skip) {
    return (GlideOptions) super.skipMemoryCache(skip);
  }

  // Width and height are target pixel sizes that replace the size of the view the image is loaded
  // into.
  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions override(int width, int height) {
    return (GlideOptions) super.override(width, height);
  }

  @Override
  @NonNull
@SuppressWarnings("rawtypes")
  public GlideOptions signature(@NonNull Key key) {
    return (GlideOptions) super.signature(key);
  }

  // Returns an independent copy. Later changes to the copy do not affect this instance, and the
  // copy is unlocked even if this instance is locked.
  @SuppressWarnings("rawtypes")
  @Override
  public GlideOptions clone() {
    return (GlideOptions) super.clone();
  }

  // The type parameter ties the option to its value, so a value of the wrong type is rejected at
  // compile time.
  @Override
  @NonNull
  public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y y) {
    return (GlideOptions) super.set(option, y);
  }

  // Limits decoding to resources that can become the given class.
  @Override
  @NonNull
  public GlideOptions decode(@NonNull Class<?> clazz) {
    return (GlideOptions) super.decode(clazz);
  }

  @Override
  @NonNull
  public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (GlideOptions) super.encodeFormat(format);
  }

  @Override
  @NonNull
  public GlideOptions frame(long value) {
    return (GlideOptions) super.frame(value);
  }

  @Override
  @NonNull
  public GlideOptions format(@NonNull DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @Override
  @NonNull
  public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  // The optional variant applies the crop only where a transformation exists for the resource
  // type, while centerCrop below requires one.
  @Override
  @NonNull
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  @NonNull
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  @NonNull
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  @NonNull
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  @NonNull
  public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
    return (GlideOptions) super.transform(transformation);
  }

  // Removes every transformation set earlier in the chain, including the crop and fit choices.
  @Override
  @NonNull
  public GlideOptions dontTransform() {
    return (GlideOptions) super.dontTransform();
  }

  @Override
  @NonNull
  public GlideOptions dontAnimate() {
    return (GlideOptions) super.dontAnimate();
  }
  // Copies the options set on the given object onto this one, overwriting overlapping settings,
  // and keeps the result typed as `GlideOptions`.
  @Override
  @NonNull
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    return  (GlideOptions) super.apply(options);
  }

  // After locking, further changes throw unless autoClone was called, in which case changes go to
  // a fresh copy instead.
  @Override
  @NonNull
  public GlideOptions lock() {
    return (GlideOptions) super.lock();
  }

  @Override
  @NonNull
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }
}
