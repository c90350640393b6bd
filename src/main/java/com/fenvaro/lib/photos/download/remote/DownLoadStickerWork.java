/*
 * Downloads a whole sticker group in the background. enqueueStickerGroup queues a
 * network-constrained one-time request tagged with the group name. downloadItems reads the group's
 * stickers from the Dao, fetching and storing sticker.json first when there are none, downloads
 * the group's own file, and then downloads each sticker file, publishing percentage progress after
 * each one. Only when every sticker succeeds does it save the list and mark the group locked with
 * the current time. Each download tries AdManager's base URL first and the fallback URL second.
 */
package com.fenvaro.lib.photos.download.remote;

import android.content.Context;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import util.FileNameUtils;
import fileutil.FileUtils;

import app.entity.DocumentItem;
import app.entity.TimeRangeItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;

import config.AdManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class DownLoadStickerWork extends BaseDownLoadWork {

    /**
     * Nothing is returned, so callers follow this work through its groupName tag. Each call
     * enqueues a separate request.
     */
    public static void enqueueStickerGroup(Context context, String groupName) {
        Context appContext = context.getApplicationContext();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        Data downloadData = new Data.Builder()
                .putString("groupName", groupName)
                .build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownLoadStickerWork.class)
                .setConstraints(constraints)
                .addTag(groupName)
                .setInputData(downloadData)
                .build();
        WorkManager instance = WorkManager.getInstance(appContext);
        instance.enqueue(request);
    }

    public DownLoadStickerWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected Result downloadItems(OkHttpClient client, Context context) {
        String groupName = getInputData().getString("groupName");
        Dao dao = StickerDatabase.getInstance(context).getDao();
        // A missing name or Dao ends as success rather than failure, so WorkManager considers the
        // work done. The same holds for an unknown group below.
        if (groupName == null || dao == null) return Result.success();
        List<TimeRangeItem> stickerList = dao.findStickersByGroup(groupName);
        DocumentItem stickerGroup = dao.findStickerGroupByFileName(groupName);
        if (stickerGroup == null) return Result.success();
        // An empty list triggers the remote fetch, and the work fails only if neither URL gave
        // usable JSON. If the JSON lacked a "sticker" array, the re-query is still empty, the loop
        // is skipped and the group is marked locked anyway.
        if (stickerList.isEmpty()) {
            boolean list = loadStickerList(groupName, dao);
            if (!list) return Result.failure();
            stickerList = dao.findStickersByGroup(groupName);
        }
        // The result of the group-file download is not checked, so a failure there does not stop
        // the sticker downloads.
        downloadStickerFile(client, context, stickerGroup);
        final int totalNumber = stickerList.size();
        int count = 0;
        Data.Builder builder = new Data.Builder();
        // Progress is count / total as a percentage. With 4 stickers it reads 25, 50, 75 and 100.
        // Multiplying by 1.0f first keeps the division from being integer division, which would
        // give 0.
        for (int i = 0; i < totalNumber; i++) {
            boolean resultSuccess;
            TimeRangeItem sticker = stickerList.get(i);
            String uri = AdManager.getBaseUrl() + sticker.getTitle();
            // An unlocked sticker is always downloaded. A locked one is reused when its cover file
            // still exists and downloaded again otherwise.
            if (!sticker.isLocked()) {
                File file = createDownloadFile(context, sticker);
                if (file == null) {
                    return Result.failure();
                }
                resultSuccess = downloadWithProgress(client, file, uri);
                if (!resultSuccess) {
                    resultSuccess = downloadWithProgress(client, file, AdManager.getFallbackBaseUrl() + sticker.getTitle());
                }
                if (resultSuccess) {
                    sticker.setLocked(true);
                    sticker.setCover(file.getPath());
                }
            } else {
                File file = new File(sticker.getCover());
                if (!file.exists()) {
                    file = createDownloadFile(context, sticker);
                    if (file == null) {
                        return Result.failure();
                    }
                    resultSuccess = downloadWithProgress(client, file, uri);
                    if (!resultSuccess) {
                        resultSuccess = downloadWithProgress(client, file, AdManager.getFallbackBaseUrl() + sticker.getTitle());
                    }
                    if (resultSuccess) {
                        sticker.setLocked(true);
                        sticker.setCover(file.getPath());
                    }
                } else {
                    resultSuccess = true;
                }
            }
            // One failed sticker fails the whole work. The in-memory updates to earlier stickers
            // are then never written, because replaceStickers runs only after the loop.
            if (!resultSuccess) {
                return Result.failure();
            }
            count++;
            // The same builder is reused, so each pass overwrites the same three keys.
            builder.putString("key-download-group-name", groupName);
            builder.putInt("key-download-state", 2);
            builder.putFloat("key-download-progress", count * 1.0f / totalNumber * 100.0f);
            setProgressAsync(builder.build());
        }
        dao.replaceStickers(stickerList);
        stickerGroup.setLocked(true);
        // The expiry field is set to the moment of completion.
        stickerGroup.setExpiresAt(System.currentTimeMillis());
        dao.updateStickerGroup(stickerGroup);
        return Result.success();
    }

    /**
     * Requests sticker.json from the base URL, then from the fallback URL. Both requests are
     * always made. Returns true if either one gave a body that parsed with well-formed entries,
     * even when it held no
     * "sticker" array.
     */
    private boolean loadStickerList(String groupName, Dao stickerDao) {
        // This uses its own client, not the one passed to downloadItems.
        OkHttpClient build = new OkHttpClient.Builder().build();
        String baseUrl = AdManager.getBaseUrl() + "STICKER/" + groupName + "/sticker.json";
        String baseUrl2 = AdManager.getFallbackBaseUrl() + "STICKER/" + groupName + "/sticker.json";
        boolean resultSuccess = false;
        for (int i = 0; i < 2; i++) {
            Request build2;
            if (i == 0) {
                build2 = new Request.Builder().url(baseUrl).build();
            } else {
                build2 = new Request.Builder().url(baseUrl2).build();
            }
            JSONObject obj;
            try {
                // Network errors and unparsable bodies are caught and just move on to the next
                // URL.
                ResponseBody body = build.newCall(build2).execute().body();
                if (body == null) {
                    continue;
                }
                obj = JSON.parseObject(body.string());
            } catch (Exception ignored) {
                continue;
            }
            try {
                String versionCode = obj.getString("versionCode");
                JSONArray array = obj.getJSONArray("sticker");
                if (array != null) {
                    final int totalNumber = array.size();
                    List<TimeRangeItem> records = new ArrayList<>();
                    for (int i1 = 0; i1 < totalNumber; i1++) {
                        JSONObject object = array.getJSONObject(i1);
                        // fastjson's getLongValue gives 0 for a missing id. A missing position or
                        // isSvg unboxes null and throws, which is caught below.
                        long id = object.getLongValue("id");
                        String name = object.getString("name");
                        long position = object.getLong("position");
                        String thumbPath = object.getString("thumbPath");
                        String downloadPath = object.getString("downloadPath");
                        boolean isSvg = object.getBoolean("isSvg");
                        // The JSON fields map onto TimeRangeItem as follows: downloadPath becomes
                        // the title that downloadItems appends to the base URL, and the group name
                        // goes into the thumbnail. Locked false makes downloadItems fetch every
                        // new entry.
                        TimeRangeItem sticker = new TimeRangeItem(id, "sticker", name);
                        sticker.setExtra(versionCode);
                        sticker.setThumbnail(groupName);
                        sticker.setTitle(downloadPath);
                        sticker.setCategory(thumbPath);
                        sticker.setLocked(false);
                        sticker.setChannel(1);
                        sticker.setLoaded(isSvg);
                        sticker.setStartTime(position);
                        records.add(sticker);
                    }
                    // If both responses parse, insertStickers is called twice, once with the list
                    // built from each response.
                    stickerDao.insertStickers(records);
                }
            } catch (Exception ignored) {
                // a malformed entry skips storing the whole list
                continue;
            }
            resultSuccess = true;
        }
        return resultSuccess;
    }


    private void downloadStickerFile(OkHttpClient client, Context context, DocumentItem record) {
        String savePath = AdManager.getStoragePath(context);
        if (savePath == null) return;
        File folder = new File(savePath + File.separator + "sticker");
        if (!folder.exists()) {
            folder.mkdir();
        }
        String folderName = record.getPath();
        if (folderName == null) return;
        File file = new File(folder, File.separator + folderName);
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = FileNameUtils.getFileName(record.getCategory());
        File stickerFile = new File(file, fileName);
        try {
            // Any existing copy is deleted first, so this file is downloaded again on every run.
            if (stickerFile.exists()) FileUtils.delete(stickerFile);
            boolean createNewFile = stickerFile.createNewFile();
            if (!createNewFile) {
                return;
            }
            String downloadPathUrl = AdManager.getBaseUrl() + record.getCategory();
            boolean resultSuccess = downloadWithProgress(client, stickerFile, downloadPathUrl);
            if (!resultSuccess) {
                String downloadPathUrl2 = AdManager.getFallbackBaseUrl() + record.getCategory();
                resultSuccess = downloadWithProgress(client, stickerFile, downloadPathUrl2);
            }
            // The cover is set only in memory; the caller's updateStickerGroup is what persists
            // it.
            if (resultSuccess) {
                record.setCover(stickerFile.getPath());
            }
        } catch (IOException e) {
            // An IOException is only logged and does not affect the work's result.
            Log.i("downLoadStickerGroup", "IOException " + e.getMessage());
        }
    }
}
