/*
 * Shows the download progress of one named dynamic module in a circular bar and tells a callback
 * once that module reports installed. On its first layout the view registers itself as a
 * DynamicManager module listener, tied to the view tree's lifecycle owner. Each state map it then
 * receives is looked up by the name given through setModuleName. A downloading state becomes a
 * percentage on the bar, not-installed resets the bar to zero, and installed triggers
 * onStartModulePreview.
 */
package com.fenvaro.camera17.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.fenvaro.camera17.dynamic.DynamicManager
import com.fenvaro.camera17.widget.CircleProgressBar
import resources.Ids

class ModuleDownloadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), DynamicManager.ModuleListener {

    private var progressBar: CircleProgressBar? = null
    /**
     * Makes registration happen on the first layout only. If no lifecycle owner is found then, the
     * flag is already cleared and later layouts do not try again.
     */
    private var attachPending = true
    private var moduleCallback: ModuleInstallCallback? = null
    private var moduleName: String? = null


    override fun onModuleStatesChanged(state: Map<String, DynamicManager.ModuleState>) {
        //更新Progress
        moduleName?.let {
            // A null moduleName, or a map with no entry for it, leaves the bar and the callback
            // untouched.
            when (val moduleState = state[it]) {
                is DynamicManager.ModuleState.Downloading -> {
                    // Example: 12.5 MB of 50 MB gives 0.25, which becomes 25 on the bar below.
                    val progressValue =
                        moduleState.downloadedMb / moduleState.totalMb  // 0f - 1f
                    val value = (100 * progressValue).toInt()
                    progressBar?.setProgress(value)
                    Log.e("ModuleDialog","ModuleDownloadingView.java--progressValue: $progressValue")
                }

                is DynamicManager.ModuleState.NotInstalled -> {
                    progressBar?.setProgress(0)
                    Log.e("ModuleDialog","ModuleDownloadingView.java--UnInstalled: ")
                }

                is DynamicManager.ModuleState.Installed -> {
                    // There is no guard here, so every Installed update received for this module
                    // calls the callback again.
                    Log.e("ModuleDialog","ModuleDownloadingView.java--Installed: ")
                    //启动Module预览页面
                    moduleCallback?.onStartModulePreview()
                }

                else -> {}
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Calls to progressBar use safe calls, so updates are skipped if this id is not in the
        // inflated children.
        progressBar = findViewById(Ids.module_download_progress)
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (attachPending) {
            attachPending = false
            //添加回调监听
            findViewTreeLifecycleOwner()?.let {
                DynamicManager.addModuleListener(this, it)
            }
        }
    }

    fun setModuleName(name: String?) {
        moduleName = name
    }

    fun setModuleDownloadCallback(cb: ModuleInstallCallback) {
        moduleCallback = cb
    }

    interface ModuleInstallCallback {
        fun onStartModulePreview()
    }
}
