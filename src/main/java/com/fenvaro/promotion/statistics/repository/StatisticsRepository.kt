/*
 * Records named events into the local statistics database off the calling thread. getInstance
 * builds one process-wide repository on the application context. Each logEvent call queues a task
 * on a pool of three threads. The task reads the stored users, tags a new EventRecord with the
 * first user's uuid when one exists, and inserts it. The database is opened lazily on the first
 * event.
 */
package com.fenvaro.promotion.statistics.repository

import android.content.Context
import android.text.TextUtils
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import entity.EventRecord
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class StatisticsRepository private constructor(context: Context) {
    private val appContext: Context = context

    private val databaseLazy: Lazy<StatisticsDatabase> =
        lazy { StatisticsDatabase.getInstance(appContext) }

    private val executorHolder = EventExecutorHolder()

    companion object {
        @Volatile
        private var instance: StatisticsRepository? = null

        @JvmStatic
        fun getInstance(context: Context): StatisticsRepository {
            // The volatile field and the second null check inside the lock keep two racing callers
            // from building two repositories.
            return instance ?: synchronized(this) {
                instance ?: let {
                    StatisticsRepository(context.applicationContext).also {
                        instance = it
                    }
                }
            }
        }
    }

    fun logEvent(eventName: String) {
        executorHolder.executorService.execute { handleEvent(eventName) }
    }

    private fun handleEvent(eventName: String) {
        val users = getDatabase().statisticsDao().queryUsers()
        var userId = ""
        if (users.isNotEmpty()) {
            userId = users[0].uuid
        }
        val eventRecord = EventRecord(eventName = eventName)
        // With no user yet, the record is stored without a userUuid; in its single-event path the
        // upload worker then uses the current user's uuid instead.
        if (!TextUtils.isEmpty(userId)) {
            eventRecord.userUuid = userId
        }
        getDatabase().statisticsDao().insertEvent(eventRecord)
    }

    private fun getDatabase() = databaseLazy.value

    private class EventExecutorHolder {
        val executorService: ExecutorService = Executors.newFixedThreadPool(3)
    }
}
