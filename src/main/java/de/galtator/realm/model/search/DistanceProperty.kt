/*
 * Gives a mutable property reference to the nullable Int distance of a RealmSearchFilter.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object DistanceProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "distance",
    "getDistance()Ljava/lang/Integer;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).distance
    /**
     * Null is stored as it is, but a Long such as 5L throws instead of being narrowed.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).distance = value as Int?
    }
}
