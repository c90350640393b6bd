/*
 * Queues and runs a one-shot background download of a single library asset described by a
 * MediaItem2. enqueueSingleFile builds two URLs from AppConfig and hands them to WorkManager as
 * input data, together with the item's title and guid. downloadItems, the BaseDownLoadWork
 * override, reads that data back and uses the guid as a type string to pick the Dao lookup for the
 * matching database record. It then downloads into the file from createDownloadFile and writes the
 * outcome back to the record through the matching Dao update. The returned LiveData lets a caller
 * watch the work's state by request id.
 */
package com.fenvaro.lib.photos.download.remote;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.WorkerParameters;

import app.entity.MediaItem2;
import app.entity.StickerItem;
import app.entity.VideoItem2;
import app.entity.TransitionItem;
import app.entity.TrackItem;
import app.entity.EffectItem;
import app.entity.FrameItem;
import app.entity.TimeRangeItem;

import java.io.File;

import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;

import config.AppConfig;

import okhttp3.OkHttpClient;

public class DownLoadSingleFileWork extends BaseDownLoadWork {

    /**
     * Each call enqueues a new, independent request, so two calls for the same title can run at
     * once. The title is also the request's tag, so all work for one title can be queried or
     * cancelled by that tag.
     */
    public static LiveData enqueueSingleFile(Context context, MediaItem2 item) {
        String uri;
        String downloadPathCdn;
        // With the China flag set, both URLs are the same, so the retry in downloadItems asks the
        // same address twice. Otherwise, for title "a.png", the CDN URL is cdnStorageUrl +
        // "photolib/a.png" and the direct one is storageUrl + "photolib/a.png".
        if (AppConfig.useChinaServer) {
            uri = AppConfig.chinaStorageUrl + "photolib/" + item.getTitle();
            downloadPathCdn = AppConfig.chinaStorageUrl + "photolib/" + item.getTitle();
        } else {
            uri = AppConfig.storageUrl + "photolib/" + item.getTitle();
            downloadPathCdn = AppConfig.cdnStorageUrl + "photolib/" + item.getTitle();
        }
        Context appContext = context.getApplicationContext();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // These keys must match the getString calls in downloadItems. "downloadPath" carries the
        // title and "downloadType" carries the guid, which selects the Dao branch.
        Data downloadData = new Data.Builder()
                .putString("key-uri", uri)
                .putString("downloadPathCdn", downloadPathCdn)
                .putString("downloadPath", item.getTitle())
                .putString("downloadType", item.getGuid())
                .build();
        // The CONNECTED constraint keeps the request waiting until a network is available.
        WorkRequest request = new OneTimeWorkRequest.Builder(DownLoadSingleFileWork.class)
                .setConstraints(constraints)
                .setInputData(downloadData)
                .addTag(item.getTitle())
                .build();
        WorkManager instance = WorkManager.getInstance(appContext);
        instance.enqueue(request);
        return instance.getWorkInfoByIdLiveData(request.getId());
    }

    public DownLoadSingleFileWork(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected Result downloadItems(OkHttpClient client, Context context) {
        Data data = getInputData();
        String uri = data.getString("key-uri");
        String title = data.getString("downloadPath");
        String type = data.getString("downloadType");
        String downloadPathCdn = data.getString("downloadPathCdn");
        if (uri == null || title == null || type == null) {
            return Result.failure();
        }
        Dao dao = StickerDatabase.getInstance(context).getDao();
        if (dao == null) return Result.failure();
        MediaItem2 sticker;
        // The title doubles as the download path for every lookup. A type outside these seven
        // strings, or a record that is not found, ends in failure before any file is created.
        if (type.equals("sticker")) {
            sticker = dao.findStickerByDownloadPath(title);
        } else if (type.equals("free_background")) {
            sticker = dao.findFreeStickerByDownloadPath(title);
        } else if (type.equals("poster_cover")) {
            sticker = dao.findPosterStickerByDownloadPath(title);
        } else if (type.equals("splicing_cover")) {
            sticker = dao.findSplicingStickerByDownloadPath(title);
        } else if (type.equals("cutout_background")) {
            sticker = dao.findCutoutBackgroundByDownloadPath(title);
        } else if (type.equals("mosaic")) {
            sticker = dao.findMosaicByDownloadPath(title);
        } else if (type.equals("font")) {
            sticker = dao.findFontByDownloadPath(title);
        } else {
            sticker = null;
        }
        if (sticker == null) {
            return Result.failure();
        }
        // If no target file can be made, the work fails with no database change.
        File file = createDownloadFile(context, sticker);
        if (file == null) {
            return Result.failure();
        }
        // Try the CDN path first, then the direct path.
        boolean resultSuccess = downloadWithProgress(client, file, downloadPathCdn);
        if (!resultSuccess) {
            resultSuccess = downloadWithProgress(client, file, uri);
        }
        // On success the record is marked locked and its cover points at the local file. Then the
        // type-specific fields get the fixed values 2, 100 and 2 before the matching Dao update.
        // Each cast here assumes the finder for that type returned that subclass; otherwise it
        // throws ClassCastException. This chain must stay in step with the lookup chain above.
        if (resultSuccess) {
            sticker.setLocked(true);
            sticker.setCover(file.getPath());
            if (type.equals("sticker")) {
                dao.updateStickerDownload((TimeRangeItem) sticker);
            } else if (type.equals("free_background")) {
                TransitionItem sticker2 = (TransitionItem) sticker;
                sticker2.setZoom(2);
                sticker2.setStartFrame(100);
                sticker2.setEndFrame(2);
                dao.updateFreeSticker(sticker2);
            } else if (type.equals("poster_cover")) {
                EffectItem sticker2 = (EffectItem) sticker;
                sticker2.setHue(2);
                sticker2.setPosition(100);
                sticker2.setLineCount(2);
                dao.updatePosterSticker(sticker2);
            } else if (type.equals("splicing_cover")) {
                FrameItem sticker2 = (FrameItem) sticker;
                sticker2.setPriority(2);
                sticker2.setPosition(100);
                sticker2.setLineCount(2);
                dao.updateSplicingSticker(sticker2);
            } else if (type.equals("cutout_background")) {
                StickerItem sticker2 = (StickerItem) sticker;
                sticker2.setSortIndex(2);
                sticker2.setFlags(100);
                sticker2.setRotation(2);
                dao.updateCutoutBackground(sticker2);
            } else if (type.equals("mosaic")) {
                TrackItem sticker2 = (TrackItem) sticker;
                sticker2.setOrder(2);
                sticker2.setMode(100);
                sticker2.setSpeed(2);
                dao.updateMosaic(sticker2);
            } else if (type.equals("font")) {
                VideoItem2 sticker2 = (VideoItem2) sticker;
                sticker2.setScale(2);
                sticker2.setFrames(100);
                sticker2.setFps(2);
                dao.updateFont(sticker2);
            }
            return Result.success();
        } else {
            // On failure the "sticker" type writes nothing back. Every other type resets its three
            // fields to 1, 0 and 0 and saves the record, leaving the locked flag and cover as they
            // were.
            if (type.equals("sticker")) {
            } else if (type.equals("free_background")) {
                TransitionItem sticker2 = (TransitionItem) sticker;
                sticker2.setZoom(1);
                sticker2.setStartFrame(0);
                sticker2.setEndFrame(0);
                dao.updateFreeSticker(sticker2);
            } else if (type.equals("poster_cover")) {
                EffectItem sticker2 = (EffectItem) sticker;
                sticker2.setHue(1);
                sticker2.setPosition(0);
                sticker2.setLineCount(0);
                dao.updatePosterSticker(sticker2);
            } else if (type.equals("splicing_cover")) {
                FrameItem sticker2 = (FrameItem) sticker;
                sticker2.setPriority(1);
                sticker2.setPosition(0);
                sticker2.setLineCount(0);
                dao.updateSplicingSticker(sticker2);
            } else if (type.equals("cutout_background")) {
                StickerItem sticker2 = (StickerItem) sticker;
                sticker2.setSortIndex(1);
                sticker2.setFlags(0);
                sticker2.setRotation(0);
                dao.updateCutoutBackground(sticker2);
            } else if (type.equals("mosaic")) {
                TrackItem sticker2 = (TrackItem) sticker;
                sticker2.setOrder(1);
                sticker2.setMode(0);
                sticker2.setSpeed(0);
                dao.updateMosaic(sticker2);
            } else if (type.equals("font")) {
                VideoItem2 sticker2 = (VideoItem2) sticker;
                sticker2.setScale(1);
                sticker2.setFrames(0);
                sticker2.setFps(0);
                dao.updateFont(sticker2);
            }
            // Failure publishes key-download-state 3 as progress before returning; the success
            // path publishes no progress of its own.
            Data downloadData = new Data.Builder()
                    .putInt("key-download-state", 3)
                    .build();
            setProgressAsync(downloadData);
            return Result.failure();
        }
    }
}
