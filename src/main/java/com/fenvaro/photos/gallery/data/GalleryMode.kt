package com.fenvaro.photos.gallery.data

abstract class GalleryMode {
    companion object {
        /**
         * Starts at 0, and being private it can change only inside this companion.
         */
        private var currentMode = 0

        fun getCurrentMode(): Int {
            return currentMode
        }

        val isMode3: Boolean
            get() = getCurrentMode() == 3
        val isMode0: Boolean
            get() = getCurrentMode() == 0
        /**
         * True for either mode 3 or mode 6.
         */
        val isMode3OrMode6: Boolean
            get() = getCurrentMode() == 3 || getCurrentMode() == 6

        /** The standalone gallery (mode 0) sets itself up once the permission is granted. */
        fun isInitRequired(): Boolean = isMode0

        /** Modes 3 and 6 step the grid through preset column counts instead of one by one. */
        fun isPresetColumns(): Boolean = isMode3OrMode6

        val modeChecker = ModeChecker()
    }

    /** Reads the current mode. */
    class ModeChecker {
        val mode: Int
            get() = getCurrentMode()
    }
}
