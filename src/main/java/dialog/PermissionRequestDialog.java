/*
 * Builds its view only in onCreate, from the title resource and the permission rows handed to
 * create, and shows the rows through PermissionAdapter in a vertical list. The constructor is
 * private, so create is the only way to get an instance. Each instance keeps its items and both
 * listeners for as long as it lives.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.permission.PermissionAdapter;
import b3.PermissionItem;
import res.StyleRes;

/**
 * Explains which permissions are about to be asked for, one row each. Allow notifies the request
 * listener, cancel the cancel listener; both then dismiss.
 */
public class PermissionRequestDialog extends Dialog {
    private final int titleRes;
    private final ArrayList<PermissionItem> items;
    private final OnRequestListener requestListener;
    private final OnCancelRequestListener cancelListener;

    private PermissionRequestDialog(Activity activity, int titleRes, ArrayList<PermissionItem> items,
                                    OnRequestListener requestListener, OnCancelRequestListener cancelListener) {
        // Uses the StyleRes.dialog theme in place of the activity's default dialog style.
        super(activity, StyleRes.dialog);
        this.titleRes = titleRes;
        this.items = items;
        this.requestListener = requestListener;
        this.cancelListener = cancelListener;
    }

    public static PermissionRequestDialog create(Activity activity, int titleRes, ArrayList<PermissionItem> items,
                                                 OnRequestListener requestListener, OnCancelRequestListener cancelListener) {
        return new PermissionRequestDialog(activity, titleRes, items, requestListener, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fenvaro.camera17.R.layout.settings_dialog_permission_request);
        // A tap outside does nothing, so the dialog closes only through its buttons or the back
        // key; back cancels without calling either listener.
        setCanceledOnTouchOutside(false);
        TextView titleView = findViewById(com.fenvaro.camera17.R.id.permission_request_title);
        titleView.setText(titleRes);
        RecyclerView list = findViewById(com.fenvaro.camera17.R.id.permission_request_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new PermissionAdapter(items));
        findViewById(com.fenvaro.camera17.R.id.permission_request_allow).setOnClickListener(v -> {
            // Either listener may be null, and the dialog still closes.
            if (requestListener != null) {
                requestListener.onRequest();
            }
            // Dismiss comes after the listener, so the listener runs while the dialog is still
            // shown.
            dismiss();
        });
        findViewById(com.fenvaro.camera17.R.id.permission_request_cancel).setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
    }

    public interface OnRequestListener {
        void onRequest();
    }

    public interface OnCancelRequestListener {
        void onCancel();
    }
}
