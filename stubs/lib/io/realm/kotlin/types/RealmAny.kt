// Stand-in for Realm Kotlin (not usable here), for the JVM build and Robolectric.
package io.realm.kotlin.types

import java.math.BigDecimal

/** A value of one of several types; reading it as another type throws IllegalStateException. */
class RealmAny private constructor(val type: Type, private val value: Any) {
    enum class Type { INT, BOOL, STRING, FLOAT, DOUBLE, DECIMAL128 }

    private fun valueAs(expected: Type): Any {
        check(type == expected) { "RealmAny holds a $type, not a $expected." }
        return value
    }

    fun asInt(): Int = Math.toIntExact(asLong())
    fun asLong(): Long = valueAs(Type.INT) as Long
    fun asBoolean(): Boolean = valueAs(Type.BOOL) as Boolean
    fun asString(): String = valueAs(Type.STRING) as String
    fun asFloat(): Float = valueAs(Type.FLOAT) as Float
    fun asDouble(): Double = valueAs(Type.DOUBLE) as Double
    fun asDecimal128(): BigDecimal = valueAs(Type.DECIMAL128) as BigDecimal

    override fun equals(other: Any?): Boolean = other is RealmAny && other.type == type && other.value == value

    override fun hashCode(): Int = 31 * type.hashCode() + value.hashCode()

    override fun toString(): String = "RealmAny{type=$type, value=$value}"

    /**
     * Only Int, Long, Boolean, String and Double can be wrapped here, whereas Realm's
     * RealmAny.create also takes Float, RealmInstant and other types, so no FLOAT or DECIMAL128
     * value is ever built.
     */
    companion object {
        fun create(value: Int): RealmAny = RealmAny(Type.INT, value.toLong())
        fun create(value: Long): RealmAny = RealmAny(Type.INT, value)
        fun create(value: Boolean): RealmAny = RealmAny(Type.BOOL, value)
        fun create(value: String): RealmAny = RealmAny(Type.STRING, value)
        fun create(value: Double): RealmAny = RealmAny(Type.DOUBLE, value)
    }
}
