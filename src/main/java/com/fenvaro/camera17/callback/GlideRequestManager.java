/*
 * Glide RequestManager that hands out GlideRequestBuilder and stores its default options as
 * GlideRequestOptions. as is where builders are created; asBitmap, asDrawable and the load
 * overloads only cast what the superclass returns, relying on the superclass building through as.
 */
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

    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // A plain RequestOptions is copied into a new GlideRequestOptions through apply before it
        // is stored, so the stored defaults are always of the narrowed type; an instance already
        // of that type is stored as is.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder as(@NonNull Class<ResourceType> resourceClass) {
        // Passes this manager with its glide and context fields; this is the creation point the
        // casts in the methods below depend on.
        return new GlideRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder asBitmap() {
        // asBitmap and asDrawable reach the override of as above, so the cast receives a
        // GlideRequestBuilder.
        return (GlideRequestBuilder) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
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
}
