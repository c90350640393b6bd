/*
 * Narrows Glide's RequestBuilder so every chained option and load call returns GlideRequestBuilder
 * instead of the base type, and callers keep chaining without casts. Each override only forwards
 * to the superclass and casts the result; the class adds no state. GlideRequestManager.as creates
 * these builders, and that manager's asBitmap, asDrawable and load methods hand them out, so a
 * chain starts at the manager and continues here. The class extends the raw RequestBuilder type,
 * so the compiler does not track the resource type a chain produces.
 */
package com.fenvaro.camera17.callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder extends RequestBuilder {
    /**
     * Package-private. The only creator shown is GlideRequestManager.as, which passes itself as the
     * request manager.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Like every override below, this forwards to the superclass and casts. The cast relies on the
     * superclass returning this builder or a copy with the same runtime class; if it ever returned
     * a plain RequestBuilder, a ClassCastException would surface at this line.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder signature(@NonNull com.bumptech.glide.load.Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    /**
     * Glide accepts values from 0 to 1 and throws IllegalArgumentException otherwise; 0.5f with an
     * 800x600 target decodes at 400x300.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder sizeMultiplier(float value) {
        return (GlideRequestBuilder) super.sizeMultiplier(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder skipMemoryCache(boolean flag) {
        return (GlideRequestBuilder) super.skipMemoryCache(flag);
    }

    /**
     * Starts a second, smaller load alongside the main one at this fraction of the target size,
     * e.g. 0.25f for a quarter, under the same 0 to 1 range.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder thumbnail(float value) {
        return (GlideRequestBuilder) super.thumbnail(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder transform(@NonNull com.bumptech.glide.load.Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder useAnimationPool(boolean flag) {
        return (GlideRequestBuilder) super.useAnimationPool(flag);
    }

    /**
     * Appends to the listeners already set, whereas listener below replaces all of them.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder addListener(@Nullable RequestListener listener) {
        return (GlideRequestBuilder) super.addListener(listener);
    }

    /**
     * Merges the given options into this builder; fields set in options overwrite the ones already
     * present.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder apply(@NonNull BaseRequestOptions options) {
        return (GlideRequestBuilder) super.apply(options);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    @SuppressLint({"CheckResult"})
    @NonNull
    @Override
    public GlideRequestBuilder clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder decode(@NonNull Class resourceClass) {
        return (GlideRequestBuilder) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder error(int resourceId) {
        return (GlideRequestBuilder) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder error(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.error(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    /**
     * Takes a time in microseconds for picking a video frame, e.g. 2_000_000 for the frame at two
     * seconds.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder frame(long value) {
        return (GlideRequestBuilder) super.frame(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder listener(@Nullable RequestListener listener) {
        return (GlideRequestBuilder) super.listener(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder load(@Nullable Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder load(@Nullable Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder load(@Nullable Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder load(@Nullable String path) {
        return (GlideRequestBuilder) super.load(path);
    }

    /**
     * Optional transforms are skipped for resource types they cannot handle, where centerCrop and
     * fitCenter would fail instead.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder optionalCircleCrop() {
        return (GlideRequestBuilder) super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    /**
     * Uses value for both sides, e.g. override(200) requests 200x200 pixels.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder override(int value) {
        return (GlideRequestBuilder) super.override(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder override(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder placeholder(int resourceId) {
        return (GlideRequestBuilder) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder placeholder(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder priority(@NonNull Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    /**
     * value is typed as Object, so the compiler does not check that it matches the Option's own
     * type.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder set(@NonNull com.bumptech.glide.load.Option option, @NonNull Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }
}
