/*
 * Holds one session's campaign parameters and first referrer, and turns them into outgoing request
 * data. It builds a query-parameter map, a Referer header map, a URL-encoded JSON form of the same
 * parameters, and a database record for persisting the session. Every value is optional, and
 * absent ones are left out rather than sent empty.
 */
package de.galtator.app.tracking.utm

import de.galtator.api.model.DbTrackingSession
import de.galtator.app.tracking.utm.parameter_types.UTMParameters
import java.net.URLEncoder
import org.json.JSONObject

class TrackingSession(
    val utmParameters: UTMParameters?,
    val initialReferrer: String?
) {
    /**
     * Pairs each fixed key with its value and drops pairs whose value is null, so a session
     * without parameters yields an empty map; e.g. with only source "news" the result is
     * {utm_source=news}.
     */
    fun additionalQueryParameters(): Map<String, String> {
        return listOf(
            "utm_source" to utmParameters?.source,
            "utm_medium" to utmParameters?.medium,
            "utm_campaign" to utmParameters?.campaign,
            "utm_content" to utmParameters?.content,
            "utm_term" to utmParameters?.term,
            "gclid" to utmParameters?.gclid,
            "gbraid" to utmParameters?.gbraid,
            "wbraid" to utmParameters?.wbraid,
            "srsltid" to utmParameters?.srsltid,
            "msockid" to utmParameters?.msockid
        ).mapNotNull {
            if (it.second != null) {
                Pair(it.first, it.second!!)
            } else {
                null
            }
        }.toMap()
    }
    fun additionalRequestHeaders(): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        initialReferrer?.let {
            headers.put(KEY_INITIAL_REFERRER, it)
        }
        return headers.toMap()
    }

    /**
     * Returns null whenever the query map is empty; otherwise it returns that map as JSON,
     * URL-encoded, so {"utm_source":"news"} becomes %7B%22utm_source%22%3A%22news%22%7D.
     */
    fun utmParameterEncodedString(): String? {
        if (additionalQueryParameters().isNotEmpty()) {
            val jsonObject = JSONObject(additionalQueryParameters())
            return URLEncoder.encode(jsonObject.toString(), "utf-8")
        }
        return null
    }

    /**
     * Every record is built with the same fixed id, so all persisted sessions share one key.
     */
    fun toDbTrackingSession(): DbTrackingSession {
        return DbTrackingSession(
            REALM_SESSION_ID,
            utmParameters?.source,
            utmParameters?.medium,
            utmParameters?.campaign,
            utmParameters?.content,
            utmParameters?.term,
            utmParameters?.gclid,
            utmParameters?.wbraid,
            utmParameters?.gbraid,
            utmParameters?.srsltid,
            utmParameters?.msockid,
            initialReferrer,
        )
    }

    companion object {
        const val KEY_INITIAL_REFERRER = "Referer"
        const val REALM_SESSION_ID = "currentSession"
    }
}
