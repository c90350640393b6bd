/*
 * WorkManager worker base that creates one OkHttp client per run and hands it, with the
 * application context, to the subclass's downloadItems. Subclasses first call createDownloadFile
 * or createNamedDownloadFile to get an empty target under the download directory. They then stream
 * into it with downloadFile or downloadWithProgress, the latter publishing percentage progress
 * after each chunk. Every path the helpers build is checked with isWithin against the download
 * directory before anything is created.
 */
package com.fenvaro.lib.photos.download.remote;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fileutil.FileUtils;

import app.entity.MediaItem2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import config.AdManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseDownLoadWork extends Worker {
    private final String tag = "BaseDownLoadWork";

    public BaseDownLoadWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Builds <download dir>/<guid>[/<thumbnail>]/<path>; for example dir /d, guid g, thumbnail t
     * and path a.png give /d/g/t/a.png. Returns null when no download dir is configured, when a
     * step resolves outside the dir, or when creating the file fails; an existing file is deleted
     * first so the result starts empty.
     */
    protected File createDownloadFile(Context context, MediaItem2 entity) {
        File file = null;
        String path = AdManager.getDownloadDir(context);
        if (path != null) {
            String left = File.separator;
            File base = new File(path);
            File folder = new File(path + left + entity.getGuid());
            // Checked after each join, since guid, thumbnail and path can hold .. segments or
            // separators.
            if (!isWithin(base, folder)) {
                return null;
            }
            if (!folder.exists()) {
                // mkdir creates one level and its result is ignored; if the folder still does not
                // exist, createNewFile throws and the method returns null.
                folder.mkdir();
            }
            if (entity.getThumbnail() != null) {
                File file1 = new File(folder, left + entity.getThumbnail());
                if (!isWithin(base, file1)) {
                    return null;
                }
                if (!file1.exists())
                    file1.mkdir();

                file = new File(file1, left + entity.getPath());
            } else {
                file = new File(folder, left + entity.getPath());
            }
            if (!isWithin(base, file)) {
                return null;
            }
            try {
                if (file.exists())
                    FileUtils.delete(file);
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        }
        return file;
    }

    /**
     * Same layout and checks as createDownloadFile, with the caller's name in place of the
     * entity's path.
     */
    protected File createNamedDownloadFile(Context context, MediaItem2 entity, String name) {
        File file = null;
        String path = AdManager.getDownloadDir(context);
        if (path != null) {
            String left = File.separator;
            File base = new File(path);
            File folder = new File(path + left + entity.getGuid());
            if (!isWithin(base, folder)) {
                return null;
            }
            if (!folder.exists()) {
                folder.mkdir();
            }
            if (entity.getThumbnail() != null) {
                File file1 = new File(folder, left + entity.getThumbnail());
                if (!isWithin(base, file1)) {
                    return null;
                }
                if (!file1.exists())
                    file1.mkdir();

                file = new File(file1, left + name);
            } else {
                file = new File(folder, left + name);
            }
            if (!isWithin(base, file)) {
                return null;
            }
            try {
                if (file.exists())
                    FileUtils.delete(file);
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        }
        return file;
    }

    /**
     * Canonical paths resolve .. and symbolic links before comparing. The trailing separator stops
     * a sibling such as /d2 from matching base /d. A path that cannot be resolved counts as
     * outside.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true only when the body was read to its end; on an IOException the partial file is
     * deleted. Progress is published under the file's name, and one Data builder is reused, so
     * each update overwrites the same keys.
     */
    protected boolean downloadWithProgress(OkHttpClient client, File file, String downPath) {
        Data.Builder builder = new Data.Builder();
        Request request = new Request.Builder()
                .url(downPath)
                .build();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // execute() blocks until the response arrives; Worker.doWork runs on a background
            // thread, so this does not stall the UI.
            Response httpResponse = client.newCall(request).execute();
            ResponseBody response = httpResponse.body();
            if (response == null)
                return false;
            // An error page is not the file.
            if (!httpResponse.isSuccessful()) {
                response.close();
                file.delete();
                return false;
            }

            long total = response.contentLength();
            inputStream = response.byteStream();
            fileOutputStream = new FileOutputStream(file);
            // Copies in 1 KB chunks, so a progress update is posted once per KB read.
            byte[] data = new byte[1024];
            int progress = 0;
            int count;
            while ((count = inputStream.read(data)) != -1) {
                fileOutputStream.write(data, 0, count);
                progress += count;
                // The 100L literal forces long arithmetic. In int, 30,000,000 bytes * 100 would
                // exceed 2,147,483,647. Example: 524,288 of 1,048,576 bytes gives 50.
                // An unknown (-1) or zero length gives no percentage.
                int itemProgress = total > 0 ? (int) (progress * 100L / total) : 0;
                builder.putString("key-download-group-name", file.getName());
                builder.putInt("key-download-state", 2);
                builder.putInt("key-download-progress", itemProgress);
                setProgressAsync(builder.build());
            }
            return true;
        } catch (IOException e) {
            Log.e(tag, "downloadFile e=" + e.getMessage());
            file.delete();
            return false;
        } finally {
            // Closing the output stream flushes the file; a close failure is only printed and does
            // not change the value already being returned.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Result doWork() {
        // A fresh client per run, shared by every request the subclass makes in that run.
        OkHttpClient client = new OkHttpClient.Builder().build();
        return downloadItems(client, getApplicationContext());
    }

    protected abstract Result downloadItems(OkHttpClient client, Context context);

    /**
     * Same request, error handling and cleanup as downloadWithProgress, without progress updates.
     */
    protected boolean downloadFile(OkHttpClient client, File file, String downPath) {
        Request request = new Request.Builder()
                .url(downPath)
                .build();
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            Response httpResponse = client.newCall(request).execute();
            ResponseBody response = httpResponse.body();
            if (response == null)
                return false;
            // An error page is not the file.
            if (!httpResponse.isSuccessful()) {
                response.close();
                file.delete();
                return false;
            }

            inputStream = response.byteStream();
            fileOutputStream = new FileOutputStream(file);
            byte[] data = new byte[1024];
            int count;
            while ((count = inputStream.read(data)) != -1) {
                fileOutputStream.write(data, 0, count);
            }
            return true;
        } catch (IOException e) {
            Log.e(tag, "downloadFile e=" + e.getMessage());
            file.delete();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
