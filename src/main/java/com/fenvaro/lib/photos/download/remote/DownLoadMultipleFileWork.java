/*
 * Downloads up to three files of a cutout stencil row and records their local paths and download
 * state on the row. enqueueDownload builds the asset URLs from AppConfig and schedules a
 * network-constrained one-time job. downloadItems finds the row by its download path, queues the
 * files whose remote names are set, fetches each from the CDN base and then the OSS base, and
 * publishes progress per file. The row is saved in both outcomes, and success is returned only
 * when every queued file arrived.
 */
package com.fenvaro.lib.photos.download.remote;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import app.entity.MediaItem2;
import app.entity.FileInfo;
import app.entity.WatermarkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;

import okhttp3.OkHttpClient;

public class DownLoadMultipleFileWork extends BaseDownLoadWork {
    private final String tag3="DownLoadMultipleFileWork";
    public DownLoadMultipleFileWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * On the China server both URLs use the same base. The job is tagged with the item's title and
     * is not unique work, so repeated calls start separate jobs; the returned LiveData follows
     * this job by id.
     */
    public static LiveData enqueueDownload(Context context, MediaItem2 item){
        String ossPath="";
        String cdnPath="";
        if (AppConfig.useChinaServer){
            ossPath=AppConfig.chinaAssetsUrl+"photolib/"+item.getTitle();
            cdnPath=AppConfig.chinaAssetsUrl+"photolib/"+item.getTitle();
        }else {
            ossPath=AppConfig.assetsUrl+"photolib/"+item.getTitle();
            cdnPath=AppConfig.cdnAssetsUrl+"photolib/"+item.getTitle();
        }
        Context appContext = context.getApplicationContext();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED).build();
        // The title becomes the download path used to find the row, and the guid becomes
        // downloadType, which downloadItems acts on only when it equals cutout_stencil.
        Data data = new Data.Builder()
                .putString("key-uri", ossPath)
                .putString("downloadPathCdn", cdnPath)
                .putString("downloadPath", item.getTitle())
                .putString("downloadType", item.getGuid())
                .build();
        OneTimeWorkRequest dbRequest = new OneTimeWorkRequest.Builder(DownLoadMultipleFileWork.class)
                .setConstraints(constraints)
                .setInputData(data)
                .addTag(item.getTitle())
                .build();
        WorkManager workManager = WorkManager.getInstance(appContext);
        workManager.enqueue(dbRequest);
        return workManager.getWorkInfoByIdLiveData(dbRequest.getId());
    }


    @Override
    protected Result downloadItems(OkHttpClient client, Context context) {
        Data data = getInputData();
        String uriString = data.getString("key-uri");
        String downloadPath = data.getString("downloadPath");
        String type = data.getString("downloadType");
        data.getString("downloadPathCdn");
        // Missing input, a null Dao, another type or no matching row all fall through to the
        // failure at the end.
        if (uriString != null && downloadPath !=null && type!=null) {
            StickerDatabase database = StickerDatabase.getInstance(context);
            Dao dao = database.getDao();
            if (dao!=null && type.equals("cutout_stencil")){
                FileInfo suffix=null,prefix=null,dateTimePosStyle=null;
                // The lookup key is the download path, which enqueueDownload fills with the item's
                // title.
                WatermarkItem item = dao.findCutoutStencilByDownloadPath(downloadPath);
                // The row's three files: suffix = the cover (remote path in outline, file name in
                // suffix, local path in strokeColor), prefix = the background (fontName, format,
                // prefix), date-time = the thumb (sourceUri, dateFormat, timeFormat).
                List<FileInfo> list=new ArrayList<>();
                if (item!=null){
                    // Each target is created empty up front, before any download; it is null if no
                    // download dir is set or the path leaves it.
                    File suffixFile = createNamedDownloadFile(context, item, item.getSuffix());
                    suffix=new FileInfo(suffixFile, item.getOutline(),0);
                    // The cover is queued only when it has a remote name; an earlier local copy at
                    // strokeColor is deleted first, so the new download replaces it.
                    if (!TextUtils.isEmpty(item.getOutline())) {
                        if (TextUtils.isEmpty(item.getStrokeColor())){
                            list.add(suffix);
                        }else {
                            File file = new File(item.getStrokeColor());
                            if (file.exists()){
                                file.delete();
                            }
                            list.add(suffix);
                        }
                    }

                    File prefixFile = createNamedDownloadFile(context, item, item.getFormat());
                    prefix=new FileInfo(prefixFile, item.getFontName(),1);
                    if (!TextUtils.isEmpty(item.getFontName())) {
                        if (TextUtils.isEmpty(item.getPrefix())){
                            list.add(prefix);
                        }else{
                            File file = new File(item.getPrefix());
                            if (file.exists()) {
                                file.delete();
                            }
                            list.add(prefix);
                        }
                    }

                    File dateTimePosStyleFile = createNamedDownloadFile(context, item, item.getDateFormat());
                    dateTimePosStyle=new FileInfo(dateTimePosStyleFile, item.getSourceUri(),2);
                    // The thumb is queued even without a source name; the loop then skips it,
                    // success stays below list.size() and the row is reset.
                    if (TextUtils.isEmpty(item.getTimeFormat())){
                        list.add(dateTimePosStyle);
                    }else{
                        File file = new File(item.getTimeFormat());
                        if (file.exists()) {
                            file.delete();
                        }
                        list.add(dateTimePosStyle);
                    }
                    int success=0;
                    Data.Builder builder = new Data.Builder();
                    for (int i=0;i<list.size();i++){
                        FileInfo fileInfo = list.get(i);
                        File file = fileInfo.getFile();
                        boolean isDownloaded = false;
                        String name = fileInfo.getName();
                        // A null file or an empty name counts as not downloaded, yet progress
                        // still advances.
                        if (file != null && !TextUtils.isEmpty(name)) {
                            String cdn=(AppConfig.useChinaServer?AppConfig.chinaAssetsUrl:AppConfig.cdnAssetsUrl)+"photolib/"+name;
                            isDownloaded = downloadFile(client, file, cdn);
                            if (!isDownloaded){
                                String oss=(AppConfig.useChinaServer?AppConfig.chinaAssetsUrl:AppConfig.assetsUrl)+"photolib/"+name;
                                isDownloaded = downloadFile(client, file, oss);
                            }
                            if (isDownloaded) {
                                // getSize() picks which field receives the local path: 0 sets
                                // strokeColor, 1 sets prefix, 2 sets timeFormat.
                                if (fileInfo.getSize()==0){
                                    item.setStrokeColor(file.getPath());
                                }else if (fileInfo.getSize()==1) {
                                    item.setPrefix(file.getPath());
                                }else if (fileInfo.getSize()==2) {
                                    item.setTimeFormat(file.getPath());
                                }
                                success+=1;
                            }
                        }
                        // Counts this file as finished, so three files report 33, 66 and 100.
                        int itemProgress = (int) (((i+1)*1.0f /list.size()) * 100f);
                        builder.putString("key-download-multiple-name", item.getPath());
                        builder.putInt("key-download-state", 2);
                        builder.putInt("key-download-multiple-progress", itemProgress);
                        setProgressAsync(builder.build());
                    }
                    // Complete: state 2, progress 100 and status 2 are saved (state in duration,
                    // progress in delay, status in layer). Otherwise the row is reset to state 1,
                    // progress 0 and status 0, and state 3 is published.
                    if (success==list.size()) {
                        item.setDuration(2);
                        item.setDelay(100);
                        item.setLayer(2);
                        dao.updateCutoutStencil(item);
                        return Result.success();
                    }else {
                        item.setDuration(1);
                        item.setDelay(0);
                        item.setLayer(0);
                        // Paths already set for files that did arrive are saved along with the
                        // reset state.
                        dao.updateCutoutStencil(item);
                        // The builder still holds the last file's name and progress, so this final
                        // update adds only the state change.
                        builder.putInt("key-download-state", 3);
                        setProgressAsync(builder.build());
                        return Result.failure();
                    }
                }
            }
        }
        return Result.failure();
    }
}
