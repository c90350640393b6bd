/*
 * Tracks activity lifecycle events to tell when CameraActivity comes back to the foreground on its
 * own. startedCount is started minus stopped activities. wasCameraStopped records whether the most
 * recently stopped activity was the camera. Each resume recomputes returnedToCamera, which
 * isReturnedToCamera reports.
 */
package com.fenvaro.camera17.callback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.fenvaro.camera17.activity.CameraActivity

class CameraActivityTracker : Application.ActivityLifecycleCallbacks {
    private var wasCameraStopped = false
    private var isCameraResumed = false
    private var startedCount = 0
    private var returnedToCamera = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        isCameraResumed = activity is CameraActivity
        returnedToCamera = false
        // Example: the camera is stopped in the background (count 0), then started (count 1) and
        // resumed, which gives true. Returning to the camera from another activity in the app
        // gives count 2 at that resume, so false.
        if (wasCameraStopped && isCameraResumed && 1 == startedCount) {
            returnedToCamera = true
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        wasCameraStopped = activity is CameraActivity
        startedCount--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    fun isReturnedToCamera(): Boolean {
        return returnedToCamera
    }
}
