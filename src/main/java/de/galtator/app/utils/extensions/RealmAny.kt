/*
 * Copies the payload of a nullable RealmAny into an ordinary value of the matching Kotlin or
 * Decimal128 type.
 */
package de.galtator.app.utils.extensions

import io.realm.kotlin.types.RealmAny

// Returns null for unsupported types or when the conversion fails.
fun RealmAny?.convertToPrimitiveType(): Any? {
    var unmanagedRealmAny: Any? = null
    try {
        // A null receiver makes the subject null, which falls through to the empty else branch.
        when (this?.type) {
            RealmAny.Type.BOOL -> unmanagedRealmAny = this?.asBoolean()
            // This narrows the value to Int; if it throws ArithmeticException, the exception is
            // caught below and the result stays null.
            RealmAny.Type.INT -> unmanagedRealmAny = this?.asInt()
            RealmAny.Type.STRING -> unmanagedRealmAny = this?.asString()
            RealmAny.Type.FLOAT -> unmanagedRealmAny = this?.asFloat()
            RealmAny.Type.DOUBLE -> unmanagedRealmAny = this?.asDouble()
            RealmAny.Type.DECIMAL128 -> unmanagedRealmAny = this?.asDecimal128()
            else -> {}
        }
    } catch (_: ArithmeticException) {
    } catch (_: IllegalStateException) {
    }
    return unmanagedRealmAny
}
