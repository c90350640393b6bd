package api

import android.content.Context
import com.fenvaro.camera17.R
import com.fenvaro.promotion.statistics.po.EventResult
import com.squareup.moshi.Moshi
import json.JsonAdapterFactory
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Client of the statistics server. Its base address is the setting "statistics_base_url" in the
 * "statistics" preferences, falling back to the string resource of that name.
 */
object StatisticsClient {

    private const val PREFS = "statistics"
    private const val KEY_BASE_URL = "statistics_base_url"

    private val httpClient by lazy { OkHttpClient() }

    @JvmStatic
    fun getService(context: Context): StatisticsService {
        val fallback = context.getString(R.string.statistics_base_url)
        val baseUrl = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_BASE_URL, fallback) ?: fallback
        return StatisticsService(baseUrl, httpClient)
    }
}

/**
 * Both calls post the fields form-encoded with the given headers and read an EventResult.
 */
class StatisticsService internal constructor(private val baseUrl: String, private val client: OkHttpClient) {

    private val adapter = Moshi.Builder().add(JsonAdapterFactory()).build().adapter(EventResult::class.java)

    /** Counts of several events in the field "data". */
    fun statisticsEventList(headers: Map<String, String>, fields: Map<String, String>): StatisticsCall =
        post("statistics/events", headers, fields)

    /** One event: its name in "evn" and its count in "val". */
    fun statisticsEvent(headers: Map<String, String>, fields: Map<String, String>): StatisticsCall =
        post("statistics/event", headers, fields)

    private fun post(path: String, headers: Map<String, String>, fields: Map<String, String>): StatisticsCall {
        val form = FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v) } }.build()
        val request = Request.Builder()
            .url(baseUrl.toHttpUrl().resolve(path) ?: throw IllegalArgumentException("bad base url $baseUrl"))
            .headers(headers.toHeaders())
            .post(form)
            .build()
        return StatisticsCall(client, request, adapter)
    }
}

class StatisticsCall internal constructor(
    private val client: OkHttpClient,
    private val request: Request,
    private val adapter: com.squareup.moshi.JsonAdapter<EventResult>
) {
    /** Runs the request on the calling thread. An unreadable body of a 2xx reply throws. */
    fun execute(): StatisticsResponse {
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return StatisticsResponse(false, null)
            val text = response.body?.string()
            return StatisticsResponse(true, if (text.isNullOrEmpty()) null else adapter.fromJson(text))
        }
    }
}

class StatisticsResponse internal constructor(val isSuccessful: Boolean, private val body: EventResult?) {
    fun body(): EventResult? = body
}
