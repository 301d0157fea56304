// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin.types

/** A point in time as seconds and nanoseconds since the epoch; both parts carry the same sign. */
class RealmInstant private constructor(val epochSeconds: Long, val nanosecondsOfSecond: Int) : Comparable<RealmInstant> {
    override fun compareTo(other: RealmInstant): Int =
        compareValuesBy(this, other, { it.epochSeconds }, { it.nanosecondsOfSecond })

    override fun equals(other: Any?): Boolean =
        other is RealmInstant && other.epochSeconds == epochSeconds && other.nanosecondsOfSecond == nanosecondsOfSecond

    override fun hashCode(): Int = 31 * epochSeconds.hashCode() + nanosecondsOfSecond

    override fun toString(): String = "RealmInstant(epochSeconds=$epochSeconds, nanosecondsOfSecond=$nanosecondsOfSecond)"

    companion object {
        private const val NANOS_PER_SECOND = 1_000_000_000

        fun from(epochSeconds: Long, nanosecondAdjustment: Int): RealmInstant {
            var seconds = epochSeconds + nanosecondAdjustment / NANOS_PER_SECOND
            var nanos = nanosecondAdjustment % NANOS_PER_SECOND
            if (seconds > 0 && nanos < 0) {
                seconds--
                nanos += NANOS_PER_SECOND
            } else if (seconds < 0 && nanos > 0) {
                seconds++
                nanos -= NANOS_PER_SECOND
            }
            return RealmInstant(seconds, nanos)
        }

        fun now(): RealmInstant = System.currentTimeMillis().let { from(it / 1000, (it % 1000).toInt() * 1_000_000) }
    }
}
