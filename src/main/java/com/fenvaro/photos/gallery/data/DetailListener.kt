package com.fenvaro.photos.gallery.data

/**
 * Result of an export started from a detail screen.
 */
interface DetailListener {
    fun showSuccessToast()
    fun showFailureToast()
}
