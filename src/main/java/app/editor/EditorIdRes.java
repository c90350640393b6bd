package app.editor;

/**
 * Resource ids, held in non-final static fields so callers read them at run time.
 */
public abstract class EditorIdRes {
    public static int dialogTitle = com.fenvaro.camera17.R.id.dialogTitle;
    public static int dialogCancel = com.fenvaro.camera17.R.id.dialogCancel;
    public static int dialogConfirm = com.fenvaro.camera17.R.id.dialogConfirm;
    public static int dialogMessage = com.fenvaro.camera17.R.id.dialogMessage;
    public static int dialogHeader = com.fenvaro.camera17.R.id.dialogHeader;
    public static int dialogTopImage = com.fenvaro.camera17.R.id.dialogTopImage;
    public static int dialogTextLayout = com.fenvaro.camera17.R.id.dialogTextLayout;
    public static int dialogImageLayout = com.fenvaro.camera17.R.id.dialogImageLayout;
    public static int dialogCustomImage = com.fenvaro.camera17.R.id.dialogCustomImage;
    public static int dialogCustomText = com.fenvaro.camera17.R.id.dialogCustomText;
    public static int dialogHint = com.fenvaro.camera17.R.id.dialogHint;
    public static int itemImage = com.fenvaro.camera17.R.id.itemImage;
}
