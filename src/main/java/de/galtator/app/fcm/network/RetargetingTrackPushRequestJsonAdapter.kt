/*
 * Reads and writes RetargetingTrackPushRequest as a JSON object keyed id and token, mapped to
 * pushId and fcmToken. fromJson matches each name against the options table, reads both values
 * through one shared String adapter and skips unknown names with their values, so
 * {"token":"t","id":"7","extra":true} yields pushId 7 and fcmToken t. A null value throws as soon
 * as it is read; a missing key throws after the object closes. toJson writes id before token.
 */
package de.galtator.app.fcm.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class RetargetingTrackPushRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RetargetingTrackPushRequest>() {
    /**
     * Index 0 is id and 1 is token, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "token")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "pushId")

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(").append("RetargetingTrackPushRequest").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RetargetingTrackPushRequest {
        reader.beginObject()
        var pushId: String? = null
        var fcmToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pushId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pushId", "id", reader)
                1 -> fcmToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fcmToken", "token", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()
        return RetargetingTrackPushRequest(
            pushId = pushId ?: throw Util.missingProperty("pushId", "id", reader),
            fcmToken = fcmToken ?: throw Util.missingProperty("fcmToken", "token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RetargetingTrackPushRequest?) {
        // Rejects a null request; nullSafe() must wrap the adapter for nullable writes.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.pushId)
        writer.name("token")
        stringAdapter.toJson(writer, value.fcmToken)
        writer.endObject()
    }
}
