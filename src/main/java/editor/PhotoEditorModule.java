package editor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

/**
 * Entry point of the photo editor module, loaded by reflection through DynamicManager.
 */
public interface PhotoEditorModule {
    void initPhotoEditorModule(Context context);

    void onImageEdit(Activity activity, Uri uri, String collageType, int code);
}
