package com.fenvaro.camera17;

import android.content.Context;

import androidx.work.Configuration;

import callback.CallbackProxyHolder;

import com.fenvaro.camera17.callback.CameraActivityTracker;
import com.fenvaro.camera17.callback.ImageEditorCallback;
import com.fenvaro.camera17.dynamic.DynamicManager;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import k8.AppConfigProvider;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

/**
 * Application that wires the installers, WorkManager configuration and foreground tracking.
 */
public class CameraApplication extends AbstractApplication implements Configuration.Provider, AppConfigProvider {
    private final String TAG = "CameraApplication";
    private final CameraActivityTracker activityCallbacks = new CameraActivityTracker();

    /**
     * 创建MediaPipe自定义cache目录
     */
    private void createMediapipeCache(Context context) {
        // Lives under the app cache directory. An existing directory is left as is, and the mkdirs
        // result is ignored.
        File reuse = new File(context.getCacheDir().getPath() + File.separator + "mediapipe_asset_cache");
        if (!reuse.exists()) {
            reuse.mkdirs();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // These run before the application's onCreate, in this fixed order.
        super.attachBaseContext(base);
        n0.ContextInstaller.install(this);
        mb.ModuleInstaller.install(this);
        DynamicManager.INSTANCE.initialize(this);
    }

    @Override
    public List getWorkerInitializers() {
        List diskInitializer = new ArrayList<>();
        // WorkManager gets a list with exactly one initializer.
        diskInitializer.add(u7.ModuleInitializer.getInstance().create());
        return diskInitializer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createMediapipeCache(this);
        MMKV.initialize(this);
        registerActivityLifecycleCallbacks(activityCallbacks);
        // the gallery's edit action goes to the photo editor module or an ACTION_EDIT app
        CallbackProxyHolder.setProxy(new ImageEditorCallback());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on devices the callbacks stay
        // registered for the life of the process.
        unregisterActivityLifecycleCallbacks(activityCallbacks);
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public String getAppName() {
        return "Camera 17";
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .build();
    }

    @Override
    public String getFlavor() {
        return "";
    }

    public boolean isAppInForeground() {
        return activityCallbacks.isReturnedToCamera();
    }
}
