/*
 * Holds a session id and optional source, medium, campaign and referrer strings; only srsltid and
 * msockid are reassignable.
 */
package de.galtator.api.model

data class DbTrackingSession(
    val id: String,
    val sourceString: String?,
    val mediumString: String?,
    val campaignString: String?,
    val content: String?,
    val term: String?,
    val gclid: String?,
    val wbraid: String?,
    val gbraid: String?,
    var srsltid: String?,
    var msockid: String?,
    val initialReferrer: String?,
)
