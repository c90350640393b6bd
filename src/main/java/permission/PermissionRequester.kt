package permission

import androidx.fragment.app.Fragment
import com.fenvaro.media.cv.utils.PermissionHelper

object PermissionRequester {
    /**
     * Runs action at once when the storage permissions are granted; otherwise asks for them with
     * request code 1, whose answer the fragment handles in onRequestPermissionsResult.
     */
    @JvmStatic
    fun runWithPermission(fragment: Fragment, action: () -> Unit) {
        val context = fragment.context ?: return
        val permissions = PermissionHelper.getRequiredPermissions()
        if (PermissionHelper.hasAllPermissions(context, permissions)) {
            action.invoke()
        } else {
            fragment.requestPermissions(permissions, 1)
        }
    }
}
