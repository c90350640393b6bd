/*
 * A themed confirmation dialog whose title, message, colours and optional images come from
 * constructor values. onCreate inflates the layout, runs the onContentAttached hook, binds the
 * views and then applies the stored values in refreshViews, so the values are fixed before the
 * dialog is first created. Either the plain text section or the custom image section is shown. The
 * cancel and confirm buttons only notify the optional listener; onClick itself never dismisses the
 * dialog.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.editor.DrawableResources;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.LayerTypes;

public class MessageDialog extends ThemedDialog implements View.OnClickListener {
    private Context context;
    private View contentView;
    private LayoutInflater inflater;
    private TextView titleText;
    private AppCompatTextView cancelButton;
    private AppCompatTextView confirmButton;
    private TextView messageText;
    private LinearLayout headerLayout;
    private AppCompatImageView topImage;
    private LinearLayout textLayout;
    private LinearLayout imageLayout;
    private AppCompatImageView customImage;
    private TextView customText;
    private AppCompatTextView hintText;
    private int headerColor;
    private String titleValue;
    private String messageValue;
    private int textColor;
    private boolean showTopImage;
    private boolean showCustomImage;
    private String customTextValue;
    private int customImageRes;
    private boolean hideHint;
    private MessageDialogListener listener;

    /**
     * A customImageRes of -1 selects the default image, and an empty or null customTextValue
     * selects the default text; nothing is applied until onCreate.
     */
    public MessageDialog(Context context, int headerColor, int textColor, String title, String text, boolean showTopImage, boolean showCustomImage, String customTextValue, int customImageRes, boolean hideHint) {
        super(context);
        this.context = context;
        this.headerColor = headerColor;
        this.titleValue = title;
        this.messageValue = text;
        this.textColor = textColor;
        this.showTopImage = showTopImage;
        this.showCustomImage = showCustomImage;
        this.customTextValue = customTextValue;
        this.customImageRes = customImageRes;
        this.hideHint = hideHint;
        // A touch outside the dialog does not close it, so closing it is left to the listener.
        setCanceledOnTouchOutside(false);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Requires contentView, so this runs only after onCreate inflates it. The cancel label is
     * always replaced with the platform's cancel string.
     */
    private void bindViews() {
        titleText = contentView.findViewById(EditorIdRes.dialogTitle);
        cancelButton = contentView.findViewById(EditorIdRes.dialogCancel);
        confirmButton = contentView.findViewById(EditorIdRes.dialogConfirm);
        messageText = contentView.findViewById(EditorIdRes.dialogMessage);
        headerLayout = contentView.findViewById(EditorIdRes.dialogHeader);
        topImage = contentView.findViewById(EditorIdRes.dialogTopImage);
        textLayout = contentView.findViewById(EditorIdRes.dialogTextLayout);
        imageLayout = contentView.findViewById(EditorIdRes.dialogImageLayout);
        customImage = contentView.findViewById(EditorIdRes.dialogCustomImage);
        customText = contentView.findViewById(EditorIdRes.dialogCustomText);
        hintText = contentView.findViewById(EditorIdRes.dialogHint);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setText(android.R.string.cancel);
    }


    private void refreshViews() {
        if (showTopImage) {
            topImage.setVisibility(View.VISIBLE);
        } else {
            topImage.setVisibility(View.GONE);
        }
        if (hideHint) {
            // INVISIBLE keeps the hint's space in the layout, so hiding it does not change the
            // dialog's height.
            hintText.setVisibility(View.INVISIBLE);
        } else {
            hintText.setVisibility(View.VISIBLE);
        }
        if (showCustomImage) {
            textLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty is true for both null and "".
            if (TextUtils.isEmpty(customTextValue)) {
                customText.setText("" + context.getResources().getString(LayerTypes.dialogDefaultText));
            } else {
                customText.setText("" + customTextValue);
            }
            if (customImageRes != -1) {
                customImage.setImageResource(customImageRes);
            } else {
                customImage.setImageResource(DrawableResources.dialogDefaultImage);
            }
        } else {
            textLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
        }
        // String concatenation turns a null message into the text "null".
        messageText.setText("" + messageValue);
        titleText.setText("" + titleValue);
        // An empty or null title falls back to the default title, overwriting the text set just
        // above.
        if(TextUtils.isEmpty(titleValue)){
            titleText.setText(context.getResources().getString(LayerTypes.dialogDefaultTitle));
        }

        headerLayout.setBackgroundColor(headerColor);
        titleText.setTextColor(textColor);
        messageText.setTextColor(textColor);
        Window mWindow = getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        // The width is 85% of the display width; for example, 1080 px gives 918 px. The height is
        // left as the window attributes give it.
        mParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        mWindow.setAttributes(mParams);
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by id; clicks on any other view do nothing.
        int id = view.getId();
        if (id == EditorIdRes.dialogCancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == EditorIdRes.dialogConfirm) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = inflater.inflate(EditorLayoutRes.messageDialog, null);
        setContentView(contentView);
        // Subclasses see the content view before the fields are bound and filled.
        onContentAttached(contentView);
        bindViews();
        refreshViews();
    }

    /**
     * May be called before or after the dialog is shown; clicks are dropped while no listener is
     * set.
     */
    public void setListener(MessageDialogListener listener) {
        this.listener = listener;
    }

    public interface MessageDialogListener {
        void onCancel();

        void onConfirm();
    }
}
