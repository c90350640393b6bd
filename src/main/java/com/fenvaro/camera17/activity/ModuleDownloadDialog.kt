/*
 * A dialog that offers to download one dynamic module and then shows its progress.
 * configureAndShow stores the module name and callbacks and shows the dialog. onCreateView builds
 * the texts from the module name and registers the dialog with DynamicManager. From then on,
 * onModuleStatesChanged switches between the idle layout and the progress layout. When the module
 * reports Installed, it dismisses the dialog and runs finishInstalled. The OK button starts the
 * install, and leaving the screen dismisses the dialog.
 */
package com.fenvaro.camera17.activity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import resources.Ids
import resources.Layouts
import resources.Strings
import com.fenvaro.camera17.dynamic.DynamicManager
import com.fenvaro.camera17.dynamic.DynamicManager.ModuleListener
import com.fenvaro.camera17.dynamic.DynamicManager.ModuleState
import com.fenvaro.camera17.widget.CircleProgressBar

class ModuleDownloadDialog : DialogFragment(), View.OnClickListener,
    ModuleListener {
    /**
     * These views stay null until onCreateView, so the safe calls in onModuleStatesChanged skip
     * any update that arrives before then.
     */
    private var idleLayout: ConstraintLayout? = null
    private var progressLayout: ConstraintLayout? = null
    private var progressBar: CircleProgressBar? = null
    private var progressText: TextView? = null
    /**
     * These fields are only set by configureAndShow, which must therefore run before onCreateView
     * reads moduleName.
     */
    private lateinit var moduleName: String
    private lateinit var okCallback: () -> Unit
    private lateinit var cancelCallback: () -> Unit
    private lateinit var finishInstalled: () -> Unit
    private lateinit var errorCallback: (Int, Boolean) -> Unit


    fun configureAndShow(
        moduleName: String,
        okCallback: () -> Unit,
        cancelCallback: () -> Unit,
        finishInstalled: () -> Unit,
        errorCallback: (Int, Boolean) -> Unit,
        fragmentManager: FragmentManager,
        tag: String
    ) {
        this.moduleName = moduleName
        this.okCallback = okCallback
        this.cancelCallback = cancelCallback
        this.finishInstalled = finishInstalled
        this.errorCallback = errorCallback
        show(fragmentManager, tag)
    }

    override fun onModuleStatesChanged(state: Map<String, ModuleState>) {
        // A pending module is checked before the state map. It shows the progress layout at 0 with
        // the pending text, whatever the map holds.
        if (DynamicManager.isPending(moduleName)) {
            val percent = 0
            idleLayout?.visibility = View.GONE
            progressLayout?.visibility = View.VISIBLE
            progressBar?.setProgress(percent)
            progressText?.setText(Strings.modulePending)
            return
        }
        when (val moduleState = state[moduleName]) {
            is ModuleState.Downloading -> {
                idleLayout?.visibility = View.GONE
                progressLayout?.visibility = View.VISIBLE
                // For example, 12.5 of 50.0 MB gives 12.5 / 50.0 * 100 = 25, and the text below
                // reads "12.50MB/50.00MB".
                val percent = (moduleState.downloadedMb / moduleState.totalMb * 100).toInt()
                progressBar?.setProgress(percent)
                progressText?.setText(
                    "%.2f".format(moduleState.downloadedMb) + "MB/" + "%.2f".format(
                        moduleState.totalMb
                    ) + "MB"
                )
            }

            is ModuleState.NotInstalled -> {
                // Not installed brings back the idle layout with its buttons. Other states, or no
                // entry for this module, leave the views as they are.
                idleLayout?.visibility = View.VISIBLE
                progressLayout?.visibility = View.GONE
            }

            is ModuleState.Installed -> {
                // The dialog closes before the caller's follow-up runs.
                dismiss()
                finishInstalled()
            }

            else -> {}
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == Ids.moduleDownloadOk) {
                // The install is only started here, so okCallback runs right away and not after
                // completion. The photo editor dialog stays open so its progress is shown and
                // Installed can trigger finishInstalled. For any other module the dialog closes at
                // once.
                DynamicManager.startInstall(moduleName, errorCallback)
                okCallback()
                if (moduleName != DynamicManager.photoEditorModuleName) {
                    dismiss()
                }
            } else if (v.id == Ids.moduleDownloadLater) {
                cancelCallback()
                dismiss()
            } else if (v.id == Ids.moduleDownloadCancel) {
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only the photo editor dialog can be dismissed by tapping outside it.
        dialog?.setCanceledOnTouchOutside(moduleName == DynamicManager.photoEditorModuleName)
        val noteTip = resources.getString(Strings.moduleDownloadTitleTips)
        // Picks the tip string for each known module name.
        val moduleNameID: Int = when (moduleName) {
            DynamicManager.mediacvModuleName -> {
                Strings.mediacvModuleTips
            }

            DynamicManager.portraitModuleName -> {
                Strings.portraitModuleTips
            }

            DynamicManager.photoEditorModuleName -> {
                Strings.photoEditorModuleTips
            }

            else -> -1
        }
        val moduleNameTip = resources.getString(moduleNameID)

        val view = inflater.inflate(Layouts.dialogModuleDownload, container, false)
        idleLayout = view.findViewById(Ids.moduleDownloadIdle)
        progressLayout = view.findViewById(Ids.moduleDownloadProgress)
        progressBar = view.findViewById(Ids.moduleDownloadProgressBar)
        progressText = view.findViewById(Ids.moduleDownloadProgressText)
        val cancelView: AppCompatTextView = view.findViewById(Ids.moduleDownloadCancel)
        val okView: AppCompatTextView = view.findViewById(Ids.moduleDownloadOk)
        val laterView: AppCompatTextView = view.findViewById(Ids.moduleDownloadLater)
        val noteTipView: AppCompatTextView = view.findViewById(Ids.moduleDownloadTitle)
        val moduleNameTipView: AppCompatTextView = view.findViewById(Ids.moduleDownloadName)
        cancelView.setOnClickListener(this)
        okView.setOnClickListener(this)
        laterView.setOnClickListener(this)
        noteTipView.text = noteTip
        moduleNameTipView.text = moduleNameTip
        // Registers the dialog for module state updates, which reach it through
        // onModuleStatesChanged.
        DynamicManager.addModuleListener(this, this)
        return view
    }

    /**
     * The dialog does not outlive its screen: any pause closes it.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background lets the layout's own shape show. The dialog is
        // stretched to full width and centred vertically.
        val window: Window? = dialog?.window
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val attributes: WindowManager.LayoutParams? = window.attributes
            attributes?.gravity = Gravity.CENTER_VERTICAL
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
    }
}
