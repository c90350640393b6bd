/*
 * Shows a dialog with a title and one row per permission item, made through create, which only
 * calls the private constructor. The constructor just stores its arguments; onCreate inflates the
 * layout and binds them, and the confirm button calls the listener, if set, and then dismisses.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.permission.PermissionAdapter;
import b3.PermissionItem;
import res.StyleRes;
import resources.IdRes;
import resources.LayoutRes;

/**
 * Explains which permissions the app is about to ask for, one row each. Confirm notifies the
 * listener and then dismisses.
 */
public class PermissionTipsDialog extends Dialog {
    private final int titleRes;
    private final ArrayList<PermissionItem> items;
    /**
     * Null is allowed; confirm then only dismisses the dialog.
     */
    private final OnConfirmListener listener;

    private PermissionTipsDialog(Activity activity, int titleRes, ArrayList<PermissionItem> items, OnConfirmListener listener) {
        super(activity, StyleRes.dialog);
        this.titleRes = titleRes;
        this.items = items;
        this.listener = listener;
    }

    public static PermissionTipsDialog create(Activity activity, int titleRes, ArrayList<PermissionItem> items, OnConfirmListener listener) {
        return new PermissionTipsDialog(activity, titleRes, items, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.permission_tips_dialog);
        // Only outside touches are blocked; the back key still cancels the dialog without calling
        // the listener.
        setCanceledOnTouchOutside(false);
        TextView titleView = findViewById(IdRes.permission_tips_title);
        // setText(int) looks titleRes up as a string resource id.
        titleView.setText(titleRes);
        RecyclerView list = findViewById(IdRes.permission_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new PermissionAdapter(items));
        View confirm = findViewById(IdRes.permission_confirm);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            // Dismissed after the listener, so the listener runs while the dialog is still
            // showing.
            dismiss();
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
