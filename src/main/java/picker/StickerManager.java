package picker;

/**
 * Process-wide access to the picker manager.
 */
public class StickerManager {
    private static final PickerManager pickerManager = new PickerManager();

    public static PickerManager getPickerManager() {
        return pickerManager;
    }
}
