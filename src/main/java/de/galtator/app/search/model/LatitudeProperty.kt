/*
 * Reflective handle for the nullable Double RealmSearchFilter.latitude: set writes null through,
 * but a boxed Int or Float is not converted and makes the cast throw.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object LatitudeProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "latitude",
    "getLatitude()Ljava/lang/Double;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).latitude
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).latitude = value as Double?
    }
}
