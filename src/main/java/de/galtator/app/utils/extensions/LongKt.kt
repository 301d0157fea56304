/*
 * Formats epoch milliseconds as an ISO-8601 UTC instant string.
 */
package de.galtator.app.utils.extensions

import kotlinx.datetime.Instant

fun Long.asUnixTimestamp(): String = Instant.fromEpochMilliseconds(this).toString()
