package storage

import android.os.Build

/**
 * Storage rules of the running system.
 */
object StorageHelper {
    /**
     * Scoped storage: from Android 11 on, other apps' media is changed through MediaStore write
     * and delete requests that the user confirms.
     */
    @JvmStatic
    fun isScopedStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
