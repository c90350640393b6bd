/*
 * Shows an image in a full-width dialog where the user adjusts a detected quadrilateral and saves
 * the corrected result. The image comes either from a URI in the arguments, read together with its
 * EXIF rotation, or from a bitmap handed to newInstance. It is scaled and searched for a
 * quadrilateral off the main thread, then handed to ImageCorrectView. The save button, the
 * permission result handler and request code 2 in onActivityResult all lead to saveCorrectedImage.
 * That method asks the view for the corrected bitmap from the unscaled decoded image, writes it
 * with ImageSaver, shows a toast and dismisses.
 */
package com.fenvaro.media.cv.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.ActivityCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import callback.ImageCorrectCallback
import com.fenvaro.media.cv.QuadrilateralDetector
import com.fenvaro.media.cv.R
import com.fenvaro.media.cv.ui.ImageCorrectView
import com.fenvaro.media.cv.utils.BitmapScaler
import com.fenvaro.media.cv.utils.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionRequester
import saver.ImageSaver

internal open class ImageCorrectFragment : DialogFragment(), View.OnClickListener {

    private lateinit var correctView: ImageCorrectView
    private var theme = 0
    private var imageUri: Uri? = null
    private var savePath: String? = null
    private var isFullScreen = false
    private var originalBitmap: Bitmap? = null
    /**
     * Full-size bitmap that the view's selection is applied to on save. It stays null when nothing
     * could be decoded, and then saving does nothing.
     */
    private var decodedBitmap: Bitmap? = null
    /**
     * Holds the first value returned by BitmapScaler.scaleToScreen. saveCorrectedImage passes it,
     * together with the unscaled decodedBitmap, to correctBitmap. It is separate from the EXIF
     * rotation that loadAndDetect hands to the view.
     */
    private var degree = 1f
    private var compressFormat = Bitmap.CompressFormat.JPEG

    private var location: Location? = null

    private var callback: ImageCorrectCallback? = null

    companion object FACTORY {
        fun newInstance(
            theme: Int,
            bitmap: Bitmap?,
            savePath: String?,
            imageCompressFormat: Bitmap.CompressFormat,
            callback: ImageCorrectCallback?,
            isFullScreen: Boolean,
            location: Location?
        ): ImageCorrectFragment {
            val fragment = ImageCorrectFragment()
            // The bitmap, format, callback and location are set only on this instance, not in the
            // arguments bundle. A fragment the system rebuilds from its arguments therefore starts
            // with the field defaults for these four.
            fragment.originalBitmap = bitmap
            fragment.compressFormat = imageCompressFormat
            fragment.callback = callback
            val args = Bundle()
            args.putInt(IMAGE_THEME_KEY, theme)
            args.putString(IMAGE_SAVE_PATH_KEY, savePath)
            args.putBoolean(IMAGE_IS_FULL_SCREEN, isFullScreen)
            fragment.arguments = args

            fragment.location = location
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 2 the save goes back through PermissionRequester instead of calling
        // saveCorrectedImage directly, so the permission check is repeated.
        if (requestCode == 2) {
            PermissionRequester.runWithPermission(this) { saveCorrectedImage() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // These values are read here, before onCreateView, because the theme chosen there
            // depends on them.
            theme = args.getInt(IMAGE_THEME_KEY)
            imageUri = args.getParcelable(IMAGE_URI_KEY)
            savePath = args.getString(IMAGE_SAVE_PATH_KEY)
            isFullScreen = args.getBoolean(IMAGE_IS_FULL_SCREEN)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A theme value of 1 selects the alternate style; any other value, including the default
        // 0, selects the default style.
        val newContext = ContextThemeWrapper(
            inflater.context,
            if (theme == 1) R.style.ImageCorrectAltTheme else R.style.ImageCorrectDefaultTheme
        )
        // Inflating through a cloned inflater applies the chosen theme to this layout only,
        // without changing the host's theme.
        val newInflater = inflater.cloneInContext(newContext)
        return newInflater.inflate(R.layout.fragment_image_correct, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (callback != null) {
            // Lets the owner of the callback release its reference to this fragment once it is
            // gone.
            callback!!.onFragmentDestroyed(this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled here; results with any other code are ignored.
        if (requestCode == 1) {
            // Denied permissions for which a rationale can still be shown
            val hasWeightPermissionDenies = arrayListOf<String>()
            // Denied permissions that can no longer be requested from the app
            val noWeightPermissionDenies = arrayListOf<String>()

            for (i in grantResults.indices) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (activity != null) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(),
                                permissions[i]
                            )
                        ) {
                            hasWeightPermissionDenies.add(permissions[i])
                        } else {
                            noWeightPermissionDenies.add(permissions[i])
                        }
                    }
                }
            }

            // Permanently denied permissions can only be granted in the app settings
            if (noWeightPermissionDenies.size > 0) {
                context?.let { context ->
                    PermissionHelper.showRationaleDialog(context) {
                        PermissionHelper.openAppSettings(this, context.packageName)
                    }
                }
            } else if (hasWeightPermissionDenies.size > 0) {
                context?.let { context ->
                    PermissionHelper.showRationaleDialog(context) {
                        PermissionRequester.runWithPermission(this) { saveCorrectedImage() }
                    }
                }
            } else {
                // Reached when no entry was denied. This includes an empty grantResults array,
                // which saves right away.
                saveCorrectedImage()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog == null) {
            return
        }
        val window = dialog.window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
            window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes.gravity = Gravity.BOTTOM
            window.attributes.windowAnimations = android.R.style.Animation_InputMethod
            // Assigning the attributes object back to the window is what applies the width,
            // height, gravity and animation changes made above.
            window.attributes = window.attributes

            if (isFullScreen) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isFullScreen) {
            // In full-screen mode the root layout is stopped from adding system-window insets, so
            // the content can reach the screen edges.
            view.findViewById<RelativeLayout>(R.id.root_layout).fitsSystemWindows = false
        }

        correctView = view.findViewById<ImageCorrectView>(R.id.correct_view)
        view.findViewById<View>(R.id.btn_close).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_save).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_rotate).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_detected_area).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_full_image).setOnClickListener(this)
        // Loading starts only after correctView is assigned, because the coroutine writes the
        // image into it.
        loadAndDetect(view.context)
    }

    private fun loadAndDetect(context: Context) {
        lifecycleScope.launch(Dispatchers.IO) {
            var degrees = 0
            if (imageUri != null) {
                val contentResolver = context.contentResolver
                // Rotation stored in the EXIF data, 0 when the stream can't be opened
                degrees = contentResolver.openInputStream(imageUri!!)?.use { inputStream ->
                    ExifInterface(inputStream).rotationDegrees
                } ?: 0
                contentResolver.openInputStream(imageUri!!)?.use { inputStream ->
                    decodedBitmap = BitmapFactory.decodeStream(inputStream)
                }
            } else if (originalBitmap != null) {
                // A passed-in bitmap has no EXIF data, so degrees stays 0 for it.
                decodedBitmap = originalBitmap
            }
            // If decoding failed and decodedBitmap is null, nothing is handed to the view.
            decodedBitmap?.let { bitmap ->
                val result = BitmapScaler.scaleToScreen(bitmap)
                degree = result.first
                val scaledBitmap = result.second
                val polygons = QuadrilateralDetector.detectQuadrilateral(scaledBitmap)
                // Only the first detected quadrilateral is used. When none is found, null is
                // passed and the view receives no initial area.
                val initialPoint = if (polygons != null && polygons.itemsLength > 0) {
                    polygons.getItem(0)
                } else null
                // The view is updated on the main thread; scaling and detection stay on the IO
                // dispatcher.
                withContext(Dispatchers.Main) {
                    correctView.setImage(scaledBitmap, degrees, initialPoint)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_close -> {
                dismiss()
            }

            R.id.btn_save -> {
                PermissionRequester.runWithPermission(this) { saveCorrectedImage() }
            }

            R.id.btn_rotate -> {
                // Each tap turns the image a further 90 degrees, so four taps bring it back to
                // where it started.
                correctView.rotate(90f)
            }

            R.id.btn_detected_area -> {
                correctView.restoreDetectedArea()
            }

            R.id.btn_full_image -> correctView.selectFullImage()
            else -> {}
        }
    }

    private fun saveCorrectedImage() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Saving does nothing if no image was ever decoded.
            val source = decodedBitmap ?: return@launch
            val bitmap = correctView.correctBitmap(source, degree)
            // When the view returns no corrected bitmap, no toast is shown and the dialog stays
            // open.
            if (bitmap != null) {
                // The fragment may already be detached by the time this IO work runs, so the
                // context is checked here.
                context?.let {
                    val result = ImageSaver(
                        it, savePath, bitmap, compressFormat, location
                    ).save()
                    withContext(Dispatchers.Main) {
                        // The first value of the save result reports success. On success the
                        // second value is inserted into the success message.
                        if (!result.first) {
                            Toast.makeText(it, R.string.save_failed, Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(
                                it,
                                getString(
                                    R.string.save_success_tips, result.second
                                ),
                                Toast.LENGTH_LONG
                            ).show()

                        }

                        // dismiss() runs after both the failure and the success toast.
                        dismiss()
                    }

                }

            }
        }
    }
}
