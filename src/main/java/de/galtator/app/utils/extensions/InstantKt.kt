/*
 * Converts timestamps between Realm's RealmInstant and kotlinx Instant in both directions, and
 * counts whole seconds from an instant to the system clock's now. Negative epoch seconds are
 * handled separately in each direction by moving one second into the nanosecond part.
 */
package de.galtator.app.utils.extensions

import io.realm.kotlin.types.RealmInstant
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Convert a RealmInstant to a kotlinx.datetime.Instant
 */
fun RealmInstant.toInstant(): Instant {
    val epochSeconds = this.epochSeconds
    val nanosecondsOfSecond = this.nanosecondsOfSecond
    return if (epochSeconds >= 0) {
        Instant.fromEpochSeconds(epochSeconds, nanosecondsOfSecond.toLong())
    } else {
        // Example: seconds -2 with nanos -300_000_000 becomes seconds -3 with nanos 700_000_000.
        Instant.fromEpochSeconds(epochSeconds - 1L, (1_000_000_000 + nanosecondsOfSecond).toLong())
    }
}

/**
 * Convert a kotlinx.datetime.Instant to a RealmInstant.
 */
fun Instant.toRealmInstant(): RealmInstant {
    val epochSeconds = this.epochSeconds
    val nanosecondsOfSecond = this.nanosecondsOfSecond
    return if (epochSeconds >= 0) {
        RealmInstant.from(epochSeconds, nanosecondsOfSecond)
    } else {
        // Reverses the shift: seconds -3 with nanos 700_000_000 becomes seconds -2 with nanos
        // -300_000_000.
        RealmInstant.from(epochSeconds + 1L, nanosecondsOfSecond - 1_000_000_000)
    }
}

/**
 * Seconds elapsed from this instant until now.
 */
fun Instant.timeIntervalSinceNow(): Long =
    Clock.System.now().epochSeconds - this.epochSeconds
