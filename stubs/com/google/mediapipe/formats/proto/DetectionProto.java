// Stand-in for MediaPipe's detection.proto classes: a detection with its location.
package com.google.mediapipe.formats.proto;

public final class DetectionProto {
    private DetectionProto() {
    }

    /**
     * Holds only a location; the proto also carries labels and scores.
     */
    public static final class Detection {
        private final LocationDataProto.LocationData locationData;

        public Detection(LocationDataProto.LocationData locationData) {
            this.locationData = locationData;
        }

        public LocationDataProto.LocationData getLocationData() {
            return locationData;
        }
    }
}
