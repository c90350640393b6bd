package picker;

/**
 * Holds the image picker that the host app registers.
 */
public class PickerManager {
    private ImagePicker imagePicker;

    public ImagePicker getImagePicker() {
        return imagePicker;
    }

    public void setImagePicker(ImagePicker imagePicker) {
        this.imagePicker = imagePicker;
    }
}
