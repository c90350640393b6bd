/*
 * Builds and fires the intent that opens the photo editor. A Builder gathers the picture or
 * pictures, the action, the package names, the mode and the feature, and build() wraps it. start()
 * then puts each value under its KEY_ constant and starts the activity, resolving the action only
 * within the calling activity's own package.
 */
package com.fenvaro.lib.photos.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Launches the photo editor: a Builder collects the picture(s), the editor's action and package,
 * the caller, the mode ("single" or "collage") and the feature, and start() opens the editor
 * screen registered for the action in this app.
 */
public class EditorStyles {
    /**
     * The extra names start() writes; the editor screen reads the image, list and mode under these
     * same strings, so a change here must be made there too.
     */
    public static final String KEY_IMAGE = "key_editor_image";
    public static final String KEY_IMAGE_LIST = "key_editor_image_list";
    public static final String KEY_EDITOR_PACKAGE = "key_editor_package";
    public static final String KEY_CALLER_PACKAGE = "key_caller_package";
    public static final String KEY_MODE = "key_editor_mode";
    public static final String KEY_FEATURE = "key_editor_feature";

    /**
     * init stores the application context, which outlives any one activity held in this static
     * field.
     */
    private static Context appContext;

    private final Builder builder;

    private EditorStyles(Builder builder) {
        this.builder = builder;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The shop screens' style ("default" or "white") for the editor's theme, which is the default. */
    public static String getStyleType() {
        return "default";
    }

    /** Opens the editor; the picture Uris are readable by it. */
    public void start() {
        Activity activity = builder.activity;
        // The action picks the screen, and setPackage keeps the lookup inside this app; with no
        // matching activity there, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(builder.action);
        intent.setPackage(activity.getPackageName());
        intent.putExtra(KEY_EDITOR_PACKAGE, builder.editorPackage);
        intent.putExtra(KEY_CALLER_PACKAGE, builder.callerPackage);
        intent.putExtra(KEY_MODE, builder.mode);
        intent.putExtra(KEY_FEATURE, builder.feature);
        // Image and list are each optional and may both be sent; the editor puts the single image
        // first, ahead of the list's photos.
        if (builder.image != null) {
            intent.putExtra(KEY_IMAGE, builder.image);
        }
        if (builder.images != null) {
            intent.putParcelableArrayListExtra(KEY_IMAGE_LIST, builder.images);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /**
     * Each setter returns this for chaining; a field never set stays null and is put into the
     * intent as a null extra.
     */
    public static class Builder {
        private final Activity activity;
        private Uri image;
        private ArrayList<Uri> images;
        private String editorPackage;
        private String action;
        private String callerPackage;
        private String mode;
        private String feature;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImage(Uri image) {
            this.image = image;
            return this;
        }

        public Builder setImageList(ArrayList<Uri> images) {
            this.images = images;
            return this;
        }

        public Builder setEditorPackage(String editorPackage) {
            this.editorPackage = editorPackage;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setCallerPackage(String callerPackage) {
            this.callerPackage = callerPackage;
            return this;
        }

        public Builder setMode(String mode) {
            this.mode = mode;
            return this;
        }

        public Builder setFeature(String feature) {
            this.feature = feature;
            return this;
        }

        /**
         * No copy is made: EditorStyles keeps this builder, so setters called after build() still
         * change what start() sends.
         */
        public EditorStyles build() {
            return new EditorStyles(this);
        }
    }
}
