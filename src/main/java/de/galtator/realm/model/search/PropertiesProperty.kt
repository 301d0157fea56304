/*
 * Acts as a mutable property reference to the properties list of a RealmSearchFilter; unlike the
 * set-valued references, it casts to RealmList before retyping.
 */
package de.galtator.realm.model.search

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object PropertiesProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "properties",
    "getProperties()Lio/realm/kotlin/types/RealmList;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).properties
    /**
     * A RealmSet, any other collection or null throws at the cast, and the element types are not
     * checked.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).properties = typed(value as RealmList<*>)
    }

    // The element type is erased at runtime; it is taken from the property.
    @Suppress("UNCHECKED_CAST")
    private fun <T> typed(list: RealmList<*>): RealmList<T> = list as RealmList<T>
}
