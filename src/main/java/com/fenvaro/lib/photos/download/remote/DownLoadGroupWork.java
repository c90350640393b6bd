/*
 * Downloads every file of a sticker group named in the input data, then saves the updated items
 * and marks the group document. Each item is fetched from the primary base URL, then the fallback
 * one, into the file from createDownloadFile. On success the item is marked locked, with its cover
 * set to the local path. Any item that cannot be fetched ends the run with failure before anything
 * is written to the database.
 */
package com.fenvaro.lib.photos.download.remote;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import app.entity.DocumentItem;
import app.entity.MediaItem2;
import app.entity.TimeRangeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;

import config.AdManager;

import okhttp3.OkHttpClient;

public class DownLoadGroupWork extends BaseDownLoadWork {

    public DownLoadGroupWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    protected Result downloadItems(OkHttpClient client, Context context) {
        Data data = getInputData();
        String groupName = data.getString("groupName");
        String type = data.getString("downloadType");

        StickerDatabase DB = StickerDatabase.getInstance(context);
        Dao dao = DB.getDao();
        // Missing input or a null Dao ends with success and does nothing; so does any type other
        // than sticker, since the item list stays empty.
        if (type != null && groupName != null) {
            if (dao != null) {
                List<MediaItem2> items = new ArrayList<>();
                DocumentItem document = null;
                if (type.equals("sticker")) {
                    items.addAll(dao.findStickersByGroup(groupName));
                    document = dao.findStickerGroupByFileName(groupName);
                }

                int size = items.size();
                Data.Builder builder = new Data.Builder();
                int progress = 0;
                for (int i = 0; i < size; i++) {
                    MediaItem2 item = items.get(i);
                    boolean isDownloaded = false;
                    String url = AdManager.getBaseUrl() + item.getTitle();
                    // An unlocked item is always fetched; a locked one only when its cover file is
                    // gone, otherwise it counts as downloaded.
                    if (!item.isLocked()) {
                        File file = createDownloadFile(context, item);
                        if (file != null) {
                            // The fallback reuses the same file; a failed first attempt may have
                            // deleted it, and FileOutputStream creates it again.
                            isDownloaded = downloadWithProgress(client, file, url);
                            if (!isDownloaded) {
                                isDownloaded = downloadWithProgress(client, file, AdManager.getFallbackBaseUrl() + item.getTitle());
                            }
                            if (isDownloaded) {
                                item.setLocked(true);
                                item.setCover(file.getPath());
                            }
                        } else {
                            // A null target file, from no download dir or a path outside it,
                            // aborts the whole group.
                            return Result.failure();
                        }
                    } else {
                        File sub = new File(item.getCover());
                        if (!sub.exists()) {
                            File file = createDownloadFile(context, item);
                            if (file != null) {
                                isDownloaded = downloadWithProgress(client, file, url);
                                if (!isDownloaded) {
                                    isDownloaded = downloadWithProgress(client, file, AdManager.getFallbackBaseUrl() + item.getTitle());
                                }
                                if (isDownloaded) {
                                    item.setLocked(true);
                                    item.setCover(file.getPath());
                                }
                            } else {
                                return Result.failure();
                            }
                        } else {
                            isDownloaded = true;
                        }
                    }
                    if (!isDownloaded) {
                        return Result.failure();
                    }
                    int groupSize = size;
                    progress++;
                    builder.putString("key-download-group-name", groupName);
                    builder.putInt("key-download-state", 2);
                    // Float percentage of items done, for example 3 of 4 gives 75.0.
                    // downloadWithProgress also posts per-file int progress under the same keys
                    // with the file name, so observers see both kinds interleaved.
                    builder.putFloat("key-download-progress", progress * 1.0f / groupSize * 100f);
                    setProgressAsync(builder.build());
                }

                if (type.equals("sticker")) {
                    List<TimeRangeItem> timeRangeItems = new ArrayList<>();
                    // Only TimeRangeItem entries are written back, carrying their new locked flag
                    // and cover path.
                    for (MediaItem2 item : items) {
                        if (item instanceof TimeRangeItem) {
                            timeRangeItems.add((TimeRangeItem) item);
                        }
                    }
                    dao.replaceStickers(timeRangeItems);
                    if (document != null) {
                        document.setLocked(true);
                        // The group is marked locked and its expiry set to the current time in
                        // milliseconds.
                        document.setExpiresAt(System.currentTimeMillis());
                        dao.updateStickerGroup(document);
                    }
                }
            }

        }

        return Result.success();
    }
}
