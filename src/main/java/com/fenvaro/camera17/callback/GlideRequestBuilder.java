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

/**
 * Extends the raw RequestBuilder, so the transcode type is not checked at compile time. Every
 * override only calls the parent and casts the result back to GlideRequestBuilder, so chained
 * calls keep this type. No override changes its arguments or adds behaviour. A parent result of
 * any other class makes the cast throw ClassCastException.
 */
public class GlideRequestBuilder extends RequestBuilder {
    /**
     * Package-private. The only creator shown is GlideRequestManager.b, which passes itself as the
     * request manager.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder r0(@NonNull f2.f_2 key) {
        return (GlideRequestBuilder) super.r0(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder s0(float value) {
        return (GlideRequestBuilder) super.s0(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder t0(boolean flag) {
        return (GlideRequestBuilder) super.t0(flag);
    }

    /**
     * The float is forwarded as given; no range check is made here.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder W0(float value) {
        return (GlideRequestBuilder) super.W0(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder v0(@NonNull f2.m_2 transformation) {
        return (GlideRequestBuilder) super.v0(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder y0(boolean flag) {
        return (GlideRequestBuilder) super.y0(flag);
    }

    /**
     * Both this method and M0 take a nullable RequestListener and forward it unchanged.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder z0(@Nullable RequestListener listener) {
        return (GlideRequestBuilder) super.z0(listener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder a(@NonNull BaseRequestOptions<?> options) {
        return (GlideRequestBuilder) super.a(options);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder c() {
        return (GlideRequestBuilder) super.c();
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
    public GlideRequestBuilder g(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder) super.g(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder h(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.h(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder j() {
        return (GlideRequestBuilder) super.j();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder k() {
        return (GlideRequestBuilder) super.k();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder l(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.l(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder o(int resourceId) {
        return (GlideRequestBuilder) super.o(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder p(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.p(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder q() {
        return (GlideRequestBuilder) super.q();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder r(long value) {
        return (GlideRequestBuilder) super.r(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder M0(@Nullable RequestListener listener) {
        return (GlideRequestBuilder) super.M0(listener);
    }

    /**
     * N0 through R0 accept null models and pass them on; null handling is left to the parent.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder N0(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder) super.N0(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder O0(@Nullable Uri uri) {
        return (GlideRequestBuilder) super.O0(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder P0(@Nullable Integer resourceId) {
        return (GlideRequestBuilder) super.P0(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder Q0(@Nullable Object model) {
        return (GlideRequestBuilder) super.Q0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder R0(@Nullable String path) {
        return (GlideRequestBuilder) super.R0(path);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder b0() {
        return (GlideRequestBuilder) super.b0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder c0() {
        return (GlideRequestBuilder) super.c0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder d0() {
        return (GlideRequestBuilder) super.d0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder e0() {
        return (GlideRequestBuilder) super.e0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder h0(int value) {
        return (GlideRequestBuilder) super.h0(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder i0(int width, int height) {
        return (GlideRequestBuilder) super.i0(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder j0(int resourceId) {
        return (GlideRequestBuilder) super.j0(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder k0(@Nullable Drawable drawable) {
        return (GlideRequestBuilder) super.k0(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder l0(@NonNull Priority priority) {
        return (GlideRequestBuilder) super.l0(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder q0(@NonNull f2.h_2 option, @NonNull Object value) {
        return (GlideRequestBuilder) super.q0(option, value);
    }
}
