package com.fenvaro.photos.gallery.simple.ui.select.fragment

/** Whether the pickers still show the album-switch guide animation (one flag for both pickers). */
object SelectLottieGuide {
    fun isLottieEnabled(): Boolean = SelectFragment.lottieEnabled

    fun setLottieEnabled(enabled: Boolean) {
        SelectFragment.lottieEnabled = enabled
    }
}
