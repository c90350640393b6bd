package com.fenvaro.camera17.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    /**
     * Anything passed to the parent from here is a GlideRequestOptions. A plain RequestOptions is
     * merged into a new instance instead of being stored directly. That keeps the casts in
     * GlideRequestOptions valid.
     */
    @Override
    protected void B(@NonNull RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.B(options);
        } else {
            super.B(new GlideRequestOptions().a(options));
        }
    }

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder b(@NonNull Class<ResourceType> resourceClass) {
        // This manager hands out GlideRequestBuilder. The casts in the methods below hold only
        // while the parent's builders come from this method.
        return new GlideRequestBuilder(this.h, this, resourceClass, this.i);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder c() {
        return (GlideRequestBuilder) super.c();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder g() {
        return (GlideRequestBuilder) super.g();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder r(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder) super.r(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder s(@Nullable Uri uri) {
        return (GlideRequestBuilder) super.s(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder t(@Nullable Integer resourceId) {
        return (GlideRequestBuilder) super.t(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder u(@Nullable Object model) {
        return (GlideRequestBuilder) super.u(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder v(@Nullable String path) {
        return (GlideRequestBuilder) super.v(path);
    }
}
