// Stand-in for the person-segmentation solution's options (a MediaPipe solution built on
// solution-core): the values the app sets, kept for the segmentation stand-in.
package com.google.mediapipe.solutions.segmentation.stream;

import javax.microedition.khronos.egl.EGLContext;

public final class SegmentationOptions {
    final boolean landscapeMode;
    final float trimMaskEdgeIntensity;
    final boolean clearTransparent;
    final boolean staticImageMode;
    final EGLContext eglContext;

    private SegmentationOptions(Builder builder) {
        landscapeMode = builder.landscapeMode;
        trimMaskEdgeIntensity = builder.trimMaskEdgeIntensity;
        clearTransparent = builder.clearTransparent;
        staticImageMode = builder.staticImageMode;
        eglContext = builder.eglContext;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean landscapeMode;
        private float trimMaskEdgeIntensity;
        private boolean clearTransparent;
        private boolean staticImageMode;
        private EGLContext eglContext;

        public Builder setLandscapeMode(boolean value) {
            landscapeMode = value;
            return this;
        }

        public Builder setTrimMaskEdgeIntensity(float value) {
            trimMaskEdgeIntensity = value;
            return this;
        }

        public Builder setClearTransparent(boolean value) {
            clearTransparent = value;
            return this;
        }

        public Builder setStaticImageMode(boolean value) {
            staticImageMode = value;
            return this;
        }

        public Builder setEglContext(EGLContext value) {
            eglContext = value;
            return this;
        }

        public SegmentationOptions build() {
            return new SegmentationOptions(this);
        }
    }
}
