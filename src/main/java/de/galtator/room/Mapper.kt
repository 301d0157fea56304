/*
 * Small conversions: epoch milliseconds to an Instant, and bytes to lowercase hex text.
 */
package de.galtator.room

import kotlinx.datetime.Instant

internal fun Long.toInstant(): Instant = Instant.fromEpochMilliseconds(this)

internal fun ByteArray.toHexString(): String {
    // Each byte becomes exactly two digits, and negative bytes print as unsigned, so -1 gives ff.
    val out = joinToString("") { byte -> String.format("%02x", byte) }
    return out
}
