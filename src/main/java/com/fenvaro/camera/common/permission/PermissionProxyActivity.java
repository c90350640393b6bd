package com.fenvaro.camera.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import app.ui.DisplayCutoutHelper;
import app.ui.PermissionCallback;

import z2.LayoutRes;

import q3.PermissionChecker;

/**
 * Proxy activity that requests runtime permissions for a caller and reports the outcome to one
 * static callback, then finishes itself.
 */
public class PermissionProxyActivity extends Activity {

    private String[] permissions;
    /**
     * Static, so launch can pass the callback without putting it in the Intent. Only one request
     * can be pending; a second launch replaces the first callback. It is cleared after each
     * reported outcome.
     */
    private static PermissionCallback permissionCallback;

    public static void launch(Context context, String[] permisssion, PermissionCallback callback) {
        permissionCallback = callback;
        Intent intent = new Intent(context, PermissionProxyActivity.class);
        // NEW_TASK lets launch start the activity from a non-activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putStringArray("param_permission", permisssion);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations, so the proxy never shows a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.permissionProxy);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.BLACK);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(lp, 1);
            window.setAttributes(lp);
        }
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("param_permission");
        // Without the extra, the activity finishes without calling the callback, and the callback
        // stays set.
        if (permissions == null) {
            finish();
            return;
        }
        // If everything is already granted, the system prompt is skipped and allow receives the
        // full requested array.
        if (PermissionChecker.hasPermissions(this, permissions)) {
            if (permissionCallback != null) {
                permissionCallback.allow(permissions);
            }
            permissionCallback = null;
            finish();
            return;
        }

        ActivityCompat.requestPermissions(this, permissions, 0x01);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> premissionAllow = new ArrayList<>();
        List<String> permissionDeny = new ArrayList<>();
        List<String> permissionDenyNotAskAgain = new ArrayList<>();
        // Each permission lands in exactly one list. If the result arrays are empty, no callback
        // method is called, but the callback is still cleared.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                premissionAllow.add(permissions[i]);
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,permissions[i])) {
                    permissionDenyNotAskAgain.add(permissions[i]);
                } else {
                    permissionDeny.add(permissions[i]);
                }
            }
        }
        Log.e("permissionTest","permissionAllow.size="+premissionAllow.size());
        Log.e("permissionTest","permissionDeny.size="+permissionDeny.size());
        Log.e("permissionTest","permissionDenyNotAskAgain.size="+permissionDenyNotAskAgain.size());

        // Reports only if the callback set by launch is still present. The call order is allow, then
        // deniAndNotAskAgain, then deny, each only for a non-empty list.
        if (permissionCallback != null) {
            if (premissionAllow.size() > 0) {
                permissionCallback.allow(premissionAllow.toArray(new String[]{}));
            }
            if (permissionDenyNotAskAgain.size() > 0) {
                permissionCallback.deniAndNotAskAgain(permissionDenyNotAskAgain.toArray(new String[]{}));
            }
            if (permissionDeny.size() > 0) {
                permissionCallback.deny(permissionDeny.toArray(new String[]{}));
            }
        }
        permissionCallback = null;
        finish();
    }
}
