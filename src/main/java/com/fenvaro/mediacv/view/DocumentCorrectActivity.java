/*
 * Opens an image correction screen for a raw pixel buffer that arrives through DataHolder rather
 * than in the intent. onCreate sets the layout and window styling, then takes the byte array and
 * rebuilds an ARGB_8888 bitmap from it using the width and height extras. It hands that bitmap,
 * the save path and the location to an ImageCorrectFragment, and the activity finishes when that
 * fragment is destroyed. When no byte array is found, no fragment is shown and this code never
 * finishes the activity.
 */
package com.fenvaro.mediacv.view;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import callback.ImageCorrectCallback;
import com.fenvaro.camera17.activity.BaseActivity;
import com.fenvaro.camera17.data.DataHolder;
import com.fenvaro.camera17.dynamic.DynamicManager;
import com.fenvaro.media.cv.ui.fragment.ImageCorrectFragment;
import com.fenvaro.mediacv.DocumentCorrectLayouts;
import app.ui.DisplayCutoutHelper;

import java.nio.ByteBuffer;

public class DocumentCorrectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DocumentCorrectLayouts.documentCorrectLayout);
        Window window = getWindow();
        int version = Build.VERSION.SDK_INT;
        // Fixed numeric window flags, bar colors and system UI visibility are applied before any
        // image data is read.
        window.addFlags(-2147483648);
        window.setStatusBarColor(-16777216);
        window.setNavigationBarColor(-16777216);
        window.getDecorView().setSystemUiVisibility(1536);
        if (version >= Build.VERSION_CODES.P) {
            // Changes to the attributes object only reach the window once it is passed back to
            // setAttributes on the next lines.
            WindowManager.LayoutParams attributes = window.getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(attributes, 1);
            window.setAttributes(attributes);
        }

        // The pixels travel through DataHolder under rgbaByteArrayKey, not through the intent; a
        // null result skips every step below, leaving only the layout.
        Object byteArrayObj = DataHolder.factory.getInstance().removeValue(DynamicManager.rgbaByteArrayKey);
        Log.e("documentTest", "o=" + byteArrayObj);
        if (byteArrayObj != null) {
            byte[] byteArray = (byte[]) byteArrayObj;
            // Missing size extras default to 0, and Bitmap.createBitmap throws
            // IllegalArgumentException when the width or height is not positive.
            int width = getIntent().getIntExtra(DynamicManager.rgbaByteWidthKey, 0);
            int height = getIntent().getIntExtra(DynamicManager.rgbaByteHeightKey, 0);
            String savePath = getIntent().getStringExtra(DynamicManager.savePathKey);
            // savePath and location are null when their extras are absent, and they are passed on
            // unchanged.
            Location location = getIntent().getParcelableExtra(DynamicManager.locationKey);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The bytes are copied unchanged, four per pixel, so the array must hold at least
            // width*height*4 bytes or the copy throws; for example, 1080x1920 needs 8,294,400
            // bytes.
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(byteArray));
            Log.e("documentTest", "width=" + width + "  height=" + height + "  savePath=" + savePath + " bitmap=" + bitmap);
            // The callback ties the activity's lifetime to the fragment: when the fragment is
            // destroyed, this activity finishes.
            ImageCorrectFragment correctFragment = ImageCorrectFragment.FACTORY.newInstance(0, bitmap, savePath, Bitmap.CompressFormat.JPEG, new ImageCorrectCallback() {
                @Override
                public void onFragmentDestroyed(Fragment fragment) {
                    finish();
                }
            }, true, location);
            // The tag lets the fragment be found again in the support fragment manager under the
            // name ImageCorrectFragment.
            correctFragment.show(getSupportFragmentManager(), "ImageCorrectFragment");
        }
    }
}
