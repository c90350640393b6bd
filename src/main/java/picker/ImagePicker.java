package picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * The host app's image picker, which the shop screens hand over to once a resource is ready.
 */
public interface ImagePicker {

    /**
     * Id of the picker's icon, or -1 for none.
     */
    int getIconResId();

    /**
     * Opens the host app (used when the shop needs a newer app).
     */
    void start(Context context);

    /**
     * Opens the picker for count images; the result comes back to fragment with requestCode.
     */
    void openPicker(Activity activity, Fragment fragment, int requestCode, int count);

    /**
     * Handles the images picked after openPicker for the resource group groupName.
     */
    void handlePickResult(Activity activity, Intent data, String groupName);

    /**
     * Opens the editor with the downloaded item of the given type ("poster", "splicing", "free").
     */
    void launch(Activity activity, String itemType, int layoutType, int itemIndex);

    /**
     * Handles a picker result for the item at position of a collage type and style, downloaded to
     * localPath.
     */
    void handleResult(Activity activity, int position, int requestCode, Intent data, String collageType, String styleName, String localPath);

    /**
     * Opens the picker to pick more images to edit together with the saved one; the result comes
     * back to fragment with requestCode. A picker that offers no such step leaves it out.
     */
    default void startPicker(Fragment fragment, Uri savedUri, int requestCode, String editorType) {
    }

    /** Opens the editor of editorType on the picked images; a picker without an editor leaves it out. */
    default void startEditor(Activity activity, ArrayList<Uri> uris, int requestCode, String editorType, int categoryFunctionType) {
    }
}
