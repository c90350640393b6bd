/*
 * Holds preset lists of camera modes, each paired with a mutable selection flag, for photo and
 * video capture. The factory methods return a new list with its first mode selected, and
 * selectMode then moves the selection inside such a list in place.
 */
package com.fenvaro.camera17.data

abstract class CaptureModes(){

    class ExtraItem(val mode: CameraMode,var isSelected:Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExtraItem) return false

            return mode == other.mode &&
                    isSelected == other.isSelected
        }

        override fun hashCode(): Int {
            var result = mode.hashCode()
            result = 31 * result + if (isSelected) 1 else 0
            return result
        }


        override fun toString(): String {
            return "ExtraItem(mode=$mode, select=$isSelected)"
        }
    }

    companion object {

        /**
         * Sets the flag on every item whose mode equals the given one and clears all others; for
         * example, HDR on a photo list leaves only HDR selected, and a mode not in the list clears
         * every flag.
         */
        fun selectMode(mode: CameraMode, list: List<ExtraItem>) {
            for (extraItem in list) {
                extraItem.isSelected = mode == extraItem.mode
            }
        }

        @JvmStatic
        fun createPhotoModes() = arrayListOf<ExtraItem>(
            ExtraItem(CameraMode.PHOTO, true),
            ExtraItem(CameraMode.HDR,false),
            ExtraItem(CameraMode.DOCUMENT, false),
            ExtraItem(CameraMode.DEHAZE, false),
        )

        @JvmStatic
        fun createVideoModes() = arrayListOf<ExtraItem>(
            ExtraItem(CameraMode.VIDEO, true),
            ExtraItem(CameraMode.TIME_LAPSE,false),
            ExtraItem(CameraMode.SHORT_VIDEO, false)
        )
    }
}
