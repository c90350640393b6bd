/*
 * Shows a confirmation dialog whose text is a string resource chosen by the verify flag and filled
 * with the caller's message. The constructor only stores its inputs; onCreate inflates the layout,
 * binds the three views and makes this dialog the click listener of both buttons. Confirm calls
 * the listener, if any, and then dismisses; cancel only dismisses.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import res.StyleRes;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private AppCompatTextView positiveView;
    private AppCompatTextView negativeView;
    private AppCompatTextView titleView;
    private String message;
    private boolean flag;
    private ConfirmListener listener;

    public ConfirmDialog(Context context, boolean verify, String message, ConfirmListener listener, DialogOptions dialogOptions) {
        super(context, StyleRes.dialog);
        // flag keeps the verify choice until onCreate uses it to pick the message resource.
        this.flag = verify;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.cancelButton) {
            dismiss();
        } else if (v.getId() == IdRes.confirmButton) {
            // With a null listener, confirm behaves just like cancel.
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.confirmDialog);
        // Clears the window background; setCanceledOnTouchOutside(false) stops taps outside the
        // dialog from dismissing it, while the back key can still cancel it.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(IdRes.messageText);
        // positiveView holds the cancel button and negativeView the confirm button; onClick tells
        // them apart by view id, not by field.
        positiveView = findViewById(IdRes.cancelButton);
        negativeView = findViewById(IdRes.confirmButton);
        // String.format fills the chosen resource with the stored message; if the resource has no
        // format slot, its text shows unchanged.
        String message = String.format(
                getContext().getResources().getString(flag ? StringRes.messageVerified : StringRes.messageUnverified), this.message);
        titleView.setText(message);
        positiveView.setOnClickListener(this);
        negativeView.setOnClickListener(this);
    }

    public static ConfirmDialog create(Context context, boolean verify, String message, ConfirmListener listener) {
        return new ConfirmDialog(context, verify, message, listener, null);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface DialogOptions {
    }
}
