/*
 * Holds campaign tags and ad click ids and turns them into a Bundle. The values come either from a
 * link's query string or from the parameter types. All fields are mutable and default to null.
 */
package de.galtator.app.tracking.utm.parameter_types

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf

data class UTMParameters(
    var source: String? = null,
    var medium: String? = null,
    var campaign: String? = null,
    var content: String? = null,
    var term: String? = null,
    var gbraid: String? = null,
    var wbraid: String? = null,
    var gclid: String? = null,
    var srsltid: String? = null,
    var msockid: String? = null
) {
    companion object {
        const val KEY_SOURCE = "utm_source"
        const val KEY_MEDIUM = "utm_medium"
        const val KEY_CAMPAIGN = "utm_campaign"
        const val KEY_TERM = "utm_term"
        const val KEY_CONTENT = "utm_content"
        const val KEY_GBRAID = "gbraid"
        const val KEY_WBRAID = "wbraid"
        const val KEY_GCLID = "gclid"
        const val KEY_SRSLTID = "srsltid"
        const val KEY_MSOCKID = "msockid"
    }

    /**
     * Reads each value by its query key. A null uri or an absent key leaves that field null, so
     * ?utm_source=ms sets only source.
     */
    constructor(uri: Uri?) : this(
        source = uri?.getQueryParameter(KEY_SOURCE),
        medium = uri?.getQueryParameter(KEY_MEDIUM),
        campaign = uri?.getQueryParameter(KEY_CAMPAIGN),
        term = uri?.getQueryParameter(KEY_TERM),
        content = uri?.getQueryParameter(KEY_CONTENT),
        gbraid = uri?.getQueryParameter(KEY_GBRAID),
        wbraid = uri?.getQueryParameter(KEY_WBRAID),
        gclid = uri?.getQueryParameter(KEY_GCLID),
        srsltid = uri?.getQueryParameter(KEY_SRSLTID),
        msockid = uri?.getQueryParameter(KEY_MSOCKID),
    )

    /**
     * Only the five campaign tags go in, under short keys, and null tags become null entries.
     * srsltid and msockid are not copied.
     */
    fun toBundle(): Bundle = bundleOf(
        "source" to source,
        "medium" to medium,
        "campaign" to campaign,
        "term" to term,
        "content" to content
    ).apply {
        // Each non-null click id overwrites the previous one, so the last present wins
        arrayListOf(gbraid, wbraid, gclid).forEach {
            // Skipping null ids keeps an earlier id in place: with gbraid "a" and gclid "c", aclid
            // ends as "c".
            it?.let { putString("aclid", it) }
        }
    }
}
