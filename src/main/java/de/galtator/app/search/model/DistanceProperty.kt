/*
 * Reflective mutable property handle for RealmSearchFilter.distance, a nullable Int: get reads it,
 * and set writes it, passing null through and throwing for any non-Int value.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object DistanceProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "distance",
    "getDistance()Ljava/lang/Integer;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).distance
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).distance = value as Int?
    }
}
