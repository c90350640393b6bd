// Stand-in for MediaPipe's location_data.proto classes: only the relative bounding box of a
// detection, in 0..1 image coordinates.
package com.google.mediapipe.formats.proto;

public final class LocationDataProto {
    private LocationDataProto() {
    }

    /**
     * Holds only the relative box; the proto also holds a format, an absolute box, a mask and
     * keypoints, and is built with a builder.
     */
    public static final class LocationData {
        private final RelativeBoundingBox relativeBoundingBox;

        public LocationData(RelativeBoundingBox relativeBoundingBox) {
            this.relativeBoundingBox = relativeBoundingBox;
        }

        public RelativeBoundingBox getRelativeBoundingBox() {
            return relativeBoundingBox;
        }

        public static final class RelativeBoundingBox {
            private final float xmin;
            private final float ymin;
            private final float width;
            private final float height;

            public RelativeBoundingBox(float xmin, float ymin, float width, float height) {
                this.xmin = xmin;
                this.ymin = ymin;
                this.width = width;
                this.height = height;
            }

            public float getXmin() {
                return xmin;
            }

            public float getYmin() {
                return ymin;
            }

            public float getWidth() {
                return width;
            }

            public float getHeight() {
                return height;
            }
        }
    }
}
