package com.fenvaro.lib.photos.download.remote;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.callback.JsonHandler;
import config.AppConfig;

/**
 * Refreshes the shop's catalogue from the server's config file (photolib/config.json on the
 * download server setting's addresses); CatalogueJsonHandler stores what it lists.
 */
public class ShopConfigWorker extends DownLoadConfigFileWorker {
    private static final String CONFIG_PATH = "photolib/config.json";

    public ShopConfigWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Enqueued where the shop starts; while one fetch is pending or running, another call does
     * nothing. As for the single files, the China server has one address for both sources.
     */
    public static void refresh(Context context) {
        String oss = (AppConfig.useChinaServer ? AppConfig.chinaStorageUrl : AppConfig.storageUrl) + CONFIG_PATH;
        String cdn = (AppConfig.useChinaServer ? AppConfig.chinaStorageUrl : AppConfig.cdnStorageUrl) + CONFIG_PATH;
        enqueue(context, oss, cdn, "shop", ShopConfigWorker.class);
    }

    @Override
    protected JsonHandler createConfigUpdater() {
        return new CatalogueJsonHandler();
    }
}
