/*
 * Downloads a JSON config from a CDN URL with an OSS URL as backup, and hands it to a subclass
 * handler when its version differs from the stored one and the local database schema can take it.
 * enqueue schedules the worker as unique work under the OSS path. doWork records in
 * SharedPreferences whether an update is blocked and, once the handler accepts the JSON, the new
 * version for the given type.
 */
package com.fenvaro.lib.photos.download.remote;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.sticker.dao.StickerDatabase;

import app.callback.JsonHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public abstract class DownLoadConfigFileWorker extends Worker {
    public DownLoadConfigFileWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * KEEP drops a new request whose OSS path already names pending or running work; workClass is
     * the worker that receives these three input keys.
     */
    public static void enqueue(Context context, String ossPath, String cdnPath, String type, Class workClass) {
        Context appContext = context.getApplicationContext();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();
        Data data = new Data.Builder()
                .putString("downloadPath", ossPath)
                .putString("downloadPathCdn", cdnPath)
                .putString("downloadType", type)
                .build();
        OneTimeWorkRequest dbRequest = new OneTimeWorkRequest.Builder(workClass)
                .setConstraints(constraints)
                .setInputData(data)
                .build();
        WorkManager.getInstance(appContext)
                .enqueueUniqueWork(
                        ossPath,
                        ExistingWorkPolicy.KEEP,
                        dbRequest);
    }

    protected abstract JsonHandler createConfigUpdater();

    @Override
    public Result doWork() {
        Data data = getInputData();
        String ossPath = data.getString("downloadPath");
        String cdnPath = data.getString("downloadPathCdn");
        String type = data.getString("downloadType");
        OkHttpClient client = new OkHttpClient.Builder().build();
        if (type != null) {
            // Pass 0 uses the CDN path and pass 1 the OSS path; a null path skips its pass, and an
            // exception on the CDN pass falls through to the OSS pass.
            for (int i = 0; i <= 1; i++) {
                Request request = null;
                if (i == 0 && cdnPath != null) {
                    request = new Request.Builder()
                            .url(cdnPath)
                            .build();
                } else if (i > 0 && ossPath != null) {
                    request = new Request.Builder()
                            .url(ossPath)
                            .build();
                }
                if (request == null)
                    continue;

                try {
                    ResponseBody response = client.newCall(request).execute().body();
                    if (response != null) {
                        Context appContext = getApplicationContext();
                        StickerDatabase.getInstance(appContext);
                        // Preferences file named after the package; versions are stored per type,
                        // for example type sticker under stickerversionCode, with "0" when absent.
                        SharedPreferences preferences = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
                        String versionKey = type + "versionCode";
                        String oldVersion = preferences.getString(versionKey, "0");
                        JSONObject jsonObject = JSON.parseObject(response.string());
                        String newVersion = jsonObject.getString("versionCode");
                        boolean canInstall = true;
                        // An update is blocked only when the remote schema is newer than the local
                        // one and the local one is at or below noUpdateSqlLiteVersionCode.
                        // Example: local 3, remote 5 and threshold 3 block; threshold 2 lets it
                        // install.
                        if (jsonObject.getIntValue("sqlLiteVersionCode") > StickerDatabase.databaseVersion) {
                            int minVersionCode = jsonObject.getIntValue("noUpdateSqlLiteVersionCode");
                            if (StickerDatabase.databaseVersion <= minVersionCode) {
                                canInstall = false;
                            }
                        }
                        SharedPreferences.Editor editor = preferences.edit();
                        // Written for every config read, so the flag reflects only the latest one.
                        editor.putBoolean("needUpdate", !canInstall).apply();
                        // Any different version string triggers the handler, higher or lower; the
                        // version is stored only when accept returns true, so a rejected config is
                        // offered again on the next run.
                        if (canInstall && !oldVersion.equals(newVersion)) {
                            JsonHandler handler = createConfigUpdater();
                            if (handler != null) {
                                if (handler.accept(jsonObject, appContext))
                                    editor.putString(versionKey, newVersion).apply();
                            }
                        }
                    }
                    // a request that went through skips the remaining source
                    i++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Success is returned even when both sources fail, so WorkManager does not retry.
        return Result.success();
    }
}
