/*
 * Exposes the nullable Double longitude of a RealmSearchFilter as a mutable property reference.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object LongitudeProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "longitude",
    "getLongitude()Ljava/lang/Double;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).longitude
    /**
     * Null is accepted, but a Float or an Int such as 8 is not converted and throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).longitude = value as Double?
    }
}
