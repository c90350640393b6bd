// Stand-in for the maker's library (net.fenvaro.android.xmlparser): the base Application that
// the app extends. Only what the app calls or overrides, and the library's start of the usage
// statistics: the events stored so far are uploaded once a network is there.
package net.fenvaro.android.xmlparser.application;

import android.app.Application;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.fenvaro.promotion.statistics.worker.StatisticsEventWorker;

import java.util.List;

import k8.AppConfigProvider;

public abstract class AbstractApplication extends Application {

    /**
     * Initializers the library hands to WorkManager; the application supplies them.
     */
    public abstract List getWorkerInitializers();

    /**
     * Queues the statistics upload under the application's name. The user the events go up under
     * is stored by the statistics database when it is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        String appName = this instanceof AppConfigProvider ? ((AppConfigProvider) this).getAppName() : getPackageName();
        OneTimeWorkRequest upload = new OneTimeWorkRequest.Builder(StatisticsEventWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(new Data.Builder().putString("app_name", appName).build())
                .build();
        WorkManager.getInstance(this).enqueueUniqueWork("statistics", ExistingWorkPolicy.KEEP, upload);
    }
}
