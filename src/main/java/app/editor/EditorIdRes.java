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
    public static int outerBorderSeekBar = com.fenvaro.camera17.R.id.outerBorderSeekBar;
    public static int innerBorderSeekBar = com.fenvaro.camera17.R.id.innerBorderSeekBar;
    public static int filletBorderSeekBar = com.fenvaro.camera17.R.id.filletBorderSeekBar;
    public static int quadrangleGroup = com.fenvaro.camera17.R.id.quadrangleGroup;
    public static int outerBorderText = com.fenvaro.camera17.R.id.outerBorderText;
    public static int innerBorderText = com.fenvaro.camera17.R.id.innerBorderText;
    public static int filletBorderText = com.fenvaro.camera17.R.id.filletBorderText;
    public static int regularLayout = com.fenvaro.camera17.R.id.regularLayout;
    public static int quadrangleLayout = com.fenvaro.camera17.R.id.quadrangleLayout;
    public static int borderRoot = com.fenvaro.camera17.R.id.borderRoot;
    public static int outerBorderIcon = com.fenvaro.camera17.R.id.outerBorderIcon;
    public static int innerBorderIcon = com.fenvaro.camera17.R.id.innerBorderIcon;
    public static int filletBorderIcon = com.fenvaro.camera17.R.id.filletBorderIcon;
    public static int rv_poster_operate = com.fenvaro.camera17.R.id.rv_poster_operate;
    public static int multiple_sticker_recycler = com.fenvaro.camera17.R.id.multiple_sticker_recycler;
    public static int textIcon = com.fenvaro.camera17.R.id.textIcon;
    public static int textTitle = com.fenvaro.camera17.R.id.textTitle;
    public static int textRow = com.fenvaro.camera17.R.id.textRow;
    public static int labeledImage = com.fenvaro.camera17.R.id.labeledImage;
    public static int labeledText = com.fenvaro.camera17.R.id.labeledText;
    public static int labeledContainer = com.fenvaro.camera17.R.id.labeledContainer;
    public static int progressItemName = com.fenvaro.camera17.R.id.progressItemName;
    public static int progressItemView = com.fenvaro.camera17.R.id.progressItemView;
}
