/*
 * Uploads stored statistics events to the statistics service as a WorkManager job, and deletes
 * them once the server confirms. doWork needs a stored user and an "app_name" input, and retries
 * the job when either is missing; it ends with success when no events are stored. With more than
 * one event name it sends one batch request whose data field is a JSON map from name to count.
 * With exactly one name it sends that name and its count. Rows are deleted only after an HTTP
 * success whose body has head code 200; any other response or exception returns failure and leaves
 * the rows in the database.
 */
package com.fenvaro.promotion.statistics.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.po.EventResult
import com.squareup.moshi.Moshi
import entity.EventRecord
import api.StatisticsClient
import json.JsonAdapterFactory
import util.AppUtils

class StatisticsEventWorker(
    private val context: Context,
    private val parameters: WorkerParameters
) : Worker(context, parameters) {

    private val databaseLazy: Lazy<StatisticsDatabase> =
        lazy {
            StatisticsDatabase.getInstance(context)
        }

    override fun doWork(): Result {
        val users = getDatabase().statisticsDao().queryUsers()
        if (users.isEmpty()) {
            //还没有用户记录，稍后重试

            return Result.retry()
        }
        val user = users[0]

        // Records come grouped by event name; the number of groups decides between the batch
        // upload and the single upload below.
        val eventMap = getDatabase().statisticsDao().queryEventGroups()
        if (eventMap.isEmpty()) {
            return Result.success()
        }

        // Read from the work request's input data; a missing value leads to retry rather than
        // failure.
        val appId = parameters.inputData.getString("app_name")
        if (appId.isNullOrEmpty() || TextUtils.isEmpty(appId)) {
            return Result.retry()
        }
        val appVer = AppUtils.getVersionName(context)

        val headers = HashMap<String, String>(1).apply {
            this["Content-Type"] = "application/x-www-form-urlencoded"
        }
        headers["Accept"] = "application/json"
        if (eventMap.size > 1) {
            //多事件，批量上传
            try {
                // Example: groups open with 3 records, click with 1 and share with none give data
                // {open=3, click=1}; empty groups are left out of the counts.
                val data = LinkedHashMap<String, Int>().apply {
                    eventMap.forEach { (eventName, events) ->
                        if (events.isNotEmpty()) {
                            this[eventName] = events.size
                        }
                    }
                }
                // Moshi, built with the project's JsonAdapterFactory, turns the counts map into
                // the string sent as the data form field.
                val timeMap = Moshi.Builder().add(JsonAdapterFactory()).build()
                    .adapter(MutableMap::class.java).toJson(data)
                val params = HashMap<String, String>(1).apply {
                    this["uu"] = user.uuid
                    this["ii"] = appId
                    this["app_ver"] = appVer
                    this["data"] = timeMap
                }
                val execute = StatisticsClient.getService(context).statisticsEventList(headers, params).execute()
                if (execute.isSuccessful) {
                    // A successful HTTP status with an empty body still counts as failure and
                    // keeps the events.
                    val body: EventResult = execute.body() ?: return Result.failure()
                    if (body.head.code == 200) {
                        // Deletes the records read by the earlier query, group by group.
                        for (events in eventMap.values) {
                            getDatabase().statisticsDao().deleteEvents(events)
                        }
                        return Result.success()
                    } else {
                        return Result.failure()
                    }
                }
                return Result.failure()
            } catch (e: Exception) {
                e.printStackTrace()
                return Result.failure()
            }
        } else {
            //单事件上传
            var key = ""
            var value: List<EventRecord> = ArrayList()
            // The map has a single entry here, so the loop only takes that entry's name and
            // records.
            for (entry in eventMap.entries) {
                key = entry.key
                value = entry.value
                break
            }
            if (value.isEmpty()) {
                //如果为空，本次不进行上传
                return Result.success()
            }
            try {
                // Prefers the uuid stored on the first record and falls back to the current user's
                // uuid for records logged while no user existed.
                val user_uuid =
                    if (TextUtils.isEmpty(value[0].userUuid)) user.uuid else value[0].userUuid
                val params = HashMap<String, String>(1).apply {
                    this["uu"] = user_uuid
                    this["evn"] = key
                    this["ii"] = appId
                    this["app_ver"] = appVer
                    // val carries the record count, so 4 stored records of one event send val=4.
                    this["val"] = value.size.toString()
                }
                val execute = StatisticsClient.getService(context)
                    .statisticsEvent(
                        headers,
                        params,
                    )
                    .execute()
                if (execute.isSuccessful) {
                    val body: EventResult = execute.body() ?: return Result.failure()
                    if (body.head.code == 200) {
                        getDatabase().statisticsDao().deleteEvents(value)
                        return Result.success()
                    } else {
                        return Result.failure()
                    }
                }
                return Result.failure()
            } catch (e: Exception) {
                e.printStackTrace()
                return Result.failure()
            }
        }
    }

    private fun getDatabase() = databaseLazy.value
}
