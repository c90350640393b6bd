package com.fenvaro.camera17.callback;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import f2.m_2;

/**
 * Every override only calls the parent and casts the result back to GlideRequestOptions, so
 * chained calls keep this type. No override changes its arguments or adds behaviour. If the parent
 * ever returned another type, the cast would throw ClassCastException at the call site.
 */
public final class GlideRequestOptions extends RequestOptions {
    /**
     * Public no-argument constructor; GlideRequestManager.B builds a fresh instance with it to
     * wrap plain RequestOptions.
     */
    public GlideRequestOptions() {
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions a(@NonNull BaseRequestOptions<?> options) {
        // GlideRequestManager.B passes plain RequestOptions here on a new instance.
        return (GlideRequestOptions)super.a(options);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions)super.b();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions)super.c();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions e() {
        return (GlideRequestOptions)super.e();
    }

    @SuppressLint({"CheckResult"})
    @NonNull
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions g(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions)super.g(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions h(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions)super.h(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions k() {
        return (GlideRequestOptions)super.k();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions l(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.l(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions o(int resourceId) {
        return (GlideRequestOptions)super.o(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions p(@Nullable Drawable drawable) {
        return (GlideRequestOptions)super.p(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions q() {
        return (GlideRequestOptions)super.q();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions b0() {
        return (GlideRequestOptions)super.b0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions c0() {
        return (GlideRequestOptions)super.c0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions d0() {
        return (GlideRequestOptions)super.d0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions e0() {
        return (GlideRequestOptions)super.e0();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions i0(int width, int height) {
        return (GlideRequestOptions)super.i0(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions j0(int resourceId) {
        return (GlideRequestOptions)super.j0(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions k0(@Nullable Drawable drawable) {
        return (GlideRequestOptions)super.k0(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions l0(@NonNull Priority priority) {
        return (GlideRequestOptions)super.l0(priority);
    }

    /**
     * The option and value are forwarded unchanged; no type check is made here.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions q0(@NonNull f2.h_2 option, @NonNull Object value) {
        return (GlideRequestOptions)super.q0(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions r0(@NonNull f2.f_2 key) {
        return (GlideRequestOptions)super.r0(key);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions s0(float value) {
        return (GlideRequestOptions)super.s0(value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions t0(boolean flag) {
        return (GlideRequestOptions)super.t0(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions v0(@NonNull m_2 transformation) {
        return (GlideRequestOptions)super.v0(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions y0(boolean flag) {
        return (GlideRequestOptions)super.y0(flag);
    }
}
