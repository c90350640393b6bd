/*
 * Gives Moshi hand-written adapters for EventResult and its nested Head. Reading walks each
 * object's names, keeps "head" and "code", and skips any other value. Writing emits the same
 * two-level shape. The outer adapter delegates the nested object to a HeadAdapter that it receives
 * when created.
 */
package json

import com.fenvaro.promotion.statistics.po.EventResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Adapters for the statistics reply: {"head":{"code":200}}. Unknown names are skipped.
 */
class JsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null for annotated requests or other types lets Moshi try its remaining
        // factories.
        if (annotations.isNotEmpty()) return null
        return when (type) {
            EventResult::class.java -> EventResultAdapter(HeadAdapter())
            EventResult.Head::class.java -> HeadAdapter()
            else -> null
        }
    }

    private class EventResultAdapter(private val headAdapter: HeadAdapter) : JsonAdapter<EventResult>() {
        override fun fromJson(reader: JsonReader): EventResult? {
            var head: EventResult.Head? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // Every name has to be followed by reading or skipping its value to keep the
                // reader in step. If "head" appears twice, the last one wins.
                if (reader.nextName() == "head") head = headAdapter.fromJson(reader) else reader.skipValue()
            }
            reader.endObject()
            // A reply without "head" fails with a JsonDataException that carries the reader's
            // path.
            return EventResult(head ?: throw com.squareup.moshi.JsonDataException("head missing at ${reader.path}"))
        }

        override fun toJson(writer: JsonWriter, value: EventResult?) {
            // A null value is written as a JSON null instead of an object.
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.beginObject().name("head")
            headAdapter.toJson(writer, value.head)
            writer.endObject()
        }
    }

    private class HeadAdapter : JsonAdapter<EventResult.Head>() {
        override fun fromJson(reader: JsonReader): EventResult.Head? {
            // The code stays 0 when "code" is absent, so {"head":{}} reads as Head(0).
            var code = 0
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.nextName() == "code") code = reader.nextInt() else reader.skipValue()
            }
            reader.endObject()
            return EventResult.Head(code)
        }

        override fun toJson(writer: JsonWriter, value: EventResult.Head?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            // The code is widened to Long to match the writer's numeric value method.
            writer.beginObject().name("code").value(value.code.toLong()).endObject()
        }
    }
}
