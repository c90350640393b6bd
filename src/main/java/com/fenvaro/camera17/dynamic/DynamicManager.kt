/*
 * Tracks the install state of on-demand feature modules through the Play Core split-install API,
 * and lets callers start installs and watch their progress. initialize must run first: it creates
 * the SplitInstallManager, reads module names from resources, seeds their states and registers a
 * session listener. Every session update then passes through handleInstallState, which updates
 * moduleStates and notifies each registered ModuleListener. startInstall requests one module, and
 * its failures go to handleInstallError, which reports a message resource and, for the
 * session-limit code, queues the module so the next completed install retries it. Module
 * implementations are loaded by reflection from class-name strings.
 */
package com.fenvaro.camera17.dynamic

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import editor.PhotoEditorModule
import res.R

object DynamicManager {
    private var photoEditorInstance: PhotoEditorModule? = null
    /**
     * Loads the implementation once by class name and caches it; while loading yields null the
     * cache stays empty, so each later access tries again.
     */
    val photoEditor: PhotoEditorModule?
        get() {
            if (photoEditorInstance == null) {
                val instance = instantiate(photoEditorImplClass)
                photoEditorInstance = instance as PhotoEditorModule?
            }
            return photoEditorInstance
        }
    private lateinit var mSplitManager: SplitInstallManager

    /**
     * These are set only by initialize from string resources; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediacvModuleName: String
    lateinit var portraitModuleName: String
    lateinit var photoEditorModuleName: String

    sealed class ModuleState {
        object NotInstalled : ModuleState()
        object Installed : ModuleState()
        /**
         * Sizes are in megabytes, converted from the session's byte counts, and a new instance is
         * stored on every progress update.
         */
        class Downloading(var downloadedMb: Float, var totalMb: Float) : ModuleState()
    }

    /**
     * Read in handleInstallState only when pendingModules is non-empty, which needs an earlier
     * startInstall call to have set it.
     */
    private lateinit var errorCallback: (Int, Boolean) -> Unit

    @JvmField var mediacvPackage = "com.fenvaro.mediacv"
    /**
     * Built from the package string when the object is initialized, so assigning mediacvPackage
     * later leaves this and the other derived class names unchanged; the same holds for the
     * portrait and photo editor names below.
     */
    @JvmField var mediacvImplClass = "$mediacvPackage.MediacvImpl"
    @JvmField var documentCorrectActivityClass = "$mediacvPackage.view.DocumentCorrectActivity"
    @JvmField var rgbaByteArrayKey = "key_rgba_byte_array"
    @JvmField var rgbaByteWidthKey = "key_rgba_byte_width"
    @JvmField var rgbaByteHeightKey = "key_rgba_byte_height"
    @JvmField var savePathKey = "key_save_path"
    @JvmField var locationKey = "key_location"

    @JvmField var portraitPackage = "com.fenvaro.portrait"
    @JvmField var portraitImplClass = "$portraitPackage.PortraitImpl"
    @JvmField var photoEditorPackage = "com.fenvaro.photoeditor"
    @JvmField var photoEditorImplClass = "$photoEditorPackage.PhotoEditorImpl"

    /**
     * Keyed by module name; listeners receive this same mutable map, so they see later changes
     * rather than a snapshot.
     */
    private val moduleStates = mutableMapOf<String, ModuleState>()

    interface ModuleListener {
        fun onModuleStatesChanged(moduleStates: Map<String, ModuleState>)
    }

    private val listeners: MutableList<ModuleListener> = ArrayList()
    /**
     * Calls the listener right away with the current states, then on every change until the owner
     * is destroyed, when it is removed from the list.
     */
    fun addModuleListener(listener: ModuleListener, lifecycleOwner: LifecycleOwner) {
        listeners.add(listener)
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                listeners.remove(listener)
            }
        })
        listener.onModuleStatesChanged(moduleStates)
    }

    // Modules rejected because too many install sessions were active; retried after an install completes
    private val pendingModules: MutableList<String> = ArrayList()
    /**
     * Seeds all three known modules as NotInstalled, then marks whatever the manager already
     * reports as installed, including names outside these three.
     */
    fun initialize(context: Context) {
        Log.e("SplitInstallSessionStatus", "DynamicManager.kt--init: ")
        mSplitManager = SplitInstallManagerFactory.create(context)
        mediacvModuleName = context.getString(R.string.module_feature_mediacv)
        portraitModuleName = context.getString(R.string.module_feature_portrait)
        photoEditorModuleName = context.getString(R.string.module_feature_photoeditor)
        moduleStates[mediacvModuleName] = ModuleState.NotInstalled
        moduleStates[portraitModuleName] = ModuleState.NotInstalled
        moduleStates[photoEditorModuleName] = ModuleState.NotInstalled
        val installedModules = mSplitManager.installedModules
        for (moduleName in installedModules) {
            Log.e("SplitInstallSessionStatus", "DynamicManager.kt--installedModules: $moduleName")
            moduleStates[moduleName] = ModuleState.Installed
        }
        mSplitManager.registerListener(SplitInstallStateUpdatedListener { state: SplitInstallSessionState ->
            handleInstallState(
                state
            )
        })
    }

    private fun handleInstallState(state: SplitInstallSessionState) {
        Log.e(
            "SplitManager",
            "DynamicManager.kt--state.status(): " + state.status() + " downloaded: " + state.bytesDownloaded() + " total: " + state.totalBytesToDownload()
                .toFloat()
        )
        var module: String
        when (state.status()) {
            SplitInstallSessionStatus.PENDING, SplitInstallSessionStatus.DOWNLOADING, SplitInstallSessionStatus.INSTALLING -> {
                // Byte counts are divided by 1048576, so 5242880 bytes downloaded gives 5.0 MB;
                // PENDING and INSTALLING are shown as Downloading too.
                val downloaded = state.bytesDownloaded() / (1024 * 1024).toFloat()
                val total = state.totalBytesToDownload() / (1024 * 1024).toFloat()
                // Only the first module of the session is tracked, which matches startInstall,
                // since it always requests a single module.
                module = state.moduleNames().first()
                moduleStates[module] = ModuleState.Downloading(downloaded, total)
                for (listener in listeners) {
                    listener.onModuleStatesChanged(moduleStates)
                }
            }

            SplitInstallSessionStatus.INSTALLED -> {
                module = state.moduleNames().first()
                Log.e("SplitInstallSessionStatus", "DynamicManager.kt--module: $module")
                moduleStates[module] = ModuleState.Installed
                // Removing the module first keeps the retry below from picking the module that has
                // just finished.
                pendingModules.remove(module)
                for (listener in listeners) {
                    listener.onModuleStatesChanged(moduleStates)
                }
                // This is the same list as pendingModules. Only its first entry is retried; it
                // leaves the list once it is installed. The retry reuses the last stored errorCallback.
                val moduleDownloadList = pendingModules
                Log.e(
                    "SplitInstallSessionStatus",
                    "DynamicManager.kt--moduleDownloadList: " + moduleDownloadList.size
                )
                if (moduleDownloadList.size > 0) {
                    val listFirst = moduleDownloadList.first()
                    Log.e("SplitInstallSessionStatus", "DynamicManager.kt--listFirst: $listFirst")
                    if (getModuleState(listFirst) is DynamicManager.ModuleState.NotInstalled) {
                        startInstall(listFirst, this.errorCallback)
                    }
                }
            }

            // Each of these statuses puts the module back to NotInstalled, so callers can request
            // it again.
            SplitInstallSessionStatus.UNKNOWN, SplitInstallSessionStatus.FAILED, SplitInstallSessionStatus.CANCELED, SplitInstallSessionStatus.CANCELING -> {
                module = state.moduleNames().first()
                moduleStates[module] = ModuleState.NotInstalled
                for (listener in listeners) {
                    listener.onModuleStatesChanged(moduleStates)
                }
            }
        }
    }

    /**
     * True only for a module queued after a session-limit error and not installed since.
     */
    fun isPending(moduleName: String): Boolean {
        return pendingModules.size > 0 && pendingModules.contains(moduleName)
    }

    /**
     * Unknown names count as NotInstalled, so callers never get null.
     */
    fun getModuleState(moduleName: String): ModuleState {
        return moduleStates[moduleName] ?: ModuleState.NotInstalled
    }

    /**
     * Uses the class's no-argument constructor; any exception while finding or creating the class
     * returns null.
     */
    fun instantiate(className: String): Any? {
        return try {
            val clazz = Class.forName(className)
            clazz.newInstance()
        } catch (e: Exception) {
            null
        }
    }

    private fun handleInstallError(
        errorCallback: (Int, Boolean) -> Unit,
        moduleName: String,
        exception: Exception
    ) {
        // Each listed error code maps to a string resource passed to the callback; the Boolean is
        // true for every code except the session-limit case, and codes not listed here invoke
        // nothing.
        val errorCode = (exception as SplitInstallException).getErrorCode()
        when (errorCode) {
            -3 -> errorCallback.invoke(R.string.splitinstall_error_invalid_incoming_request, true)

            -2 -> errorCallback.invoke(
                R.string.splitinstall_error_module_unavailable,
                true
            )

            -9 -> errorCallback.invoke(
                R.string.splitinstall_error_service_died,
                true
            )

            -10 -> errorCallback.invoke(
                R.string.splitinstall_error_insufficient_storage,
                true
            )

            -15, -14, -6, -5, -4 -> errorCallback.invoke(
                R.string.splitinstall_error_install_not_allowed,
                true
            )

            -8 -> errorCallback.invoke(
                R.string.splitinstall_error_incompatible_with_existing_session,
                true
            )

            -13, -12, -11 -> errorCallback.invoke(
                R.string.splitinstall_error_copy_error,
                true
            )

            -7 -> errorCallback.invoke(
                R.string.splitinstall_error_access_denied,
                true
            )

            -1 -> {
                Log.e(
                    "SplitInstallSessionStatus",
                    "DynamicManager.kt--ACTIVE_SESSIONS_LIMIT_EXCEEDED: "
                )
                // Only this case passes false, and the module is queued once, without duplicates,
                // for a retry after the next INSTALLED update.
                errorCallback.invoke(R.string.splitinstall_error_active_sessions_limit_exceeded, false)
                if (!pendingModules.contains(moduleName)) {
                    Log.e(
                        "SplitInstallSessionStatus",
                        "DynamicManager.kt--contains: "
                    )
                    pendingModules.add(moduleName)
                }
            }

            -100 -> errorCallback.invoke(
                R.string.splitinstall_error_unknown,
                true
            )
        }
    }

    fun startInstall(moduleName: String,
                      errorCallback: (Int, Boolean) -> Unit
    ) {
        Log.e("SplitInstallSessionStatus", "DynamicManager.kt--startInstall: ")
        // Overwrites any earlier callback, so only the latest caller's callback is kept for
        // retries.
        this.errorCallback = errorCallback
        val request = SplitInstallRequest.newBuilder().addModule(moduleName).build()
        // Success is not handled here: progress and completion reach handleInstallState through
        // the listener registered in initialize, and only request failures come back through this
        // failure listener.
        mSplitManager.startInstall(request)
            .addOnFailureListener { e: Exception ->
                handleInstallError(errorCallback, moduleName, e)
            }
    }

}
