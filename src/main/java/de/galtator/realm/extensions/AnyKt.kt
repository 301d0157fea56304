/*
 * Converts search filter values to Realm's RealmAny and back, so they can be stored in and read
 * from Realm. Reading maps Realm integers to the long variant and floats to the double variant. A
 * value written as the int variant therefore comes back as the long variant, not as the variant it
 * started from.
 */
package de.galtator.realm.extensions

import de.galtator.api.model.search.DbSearchFilterPropertyValue
import io.realm.kotlin.types.RealmAny

/**
 * Only integer, double, float, string and boolean are mapped; any other RealmAny type throws
 * IllegalArgumentException rather than falling back to a default.
 */
fun RealmAny.toDbSearchFilterPropertyValue(): DbSearchFilterPropertyValue {
    return when (this.type) {
        RealmAny.Type.INT -> {
            DbSearchFilterPropertyValue.DbLongValue(this.asLong())
        }
        RealmAny.Type.DOUBLE -> {
            DbSearchFilterPropertyValue.DbDoubleValue(this.asDouble())
        }
        RealmAny.Type.FLOAT -> {
            DbSearchFilterPropertyValue.DbDoubleValue(this.asFloat().toDouble())
        }
        RealmAny.Type.STRING -> {
            DbSearchFilterPropertyValue.DbStringValue(this.asString())
        }
        RealmAny.Type.BOOL -> {
            DbSearchFilterPropertyValue.DbBooleanValue(this.asBoolean())
        }
        else -> throw IllegalArgumentException("Unsupported RealmAny type: ${this.type}")
    }
}

fun DbSearchFilterPropertyValue.convertToRealmAny(): RealmAny {
    // This when is an expression with no else branch, so it must cover every variant of the value
    // type; a new variant fails to compile here until it is mapped.
    return when (this) {
        is DbSearchFilterPropertyValue.DbDoubleValue -> RealmAny.create(this.value)
        is DbSearchFilterPropertyValue.DbStringValue -> RealmAny.create(this.value)
        is DbSearchFilterPropertyValue.DbIntValue -> RealmAny.create(this.value)
        is DbSearchFilterPropertyValue.DbBooleanValue -> RealmAny.create(this.value)
        is DbSearchFilterPropertyValue.DbLongValue -> RealmAny.create(this.value)
    }
}
