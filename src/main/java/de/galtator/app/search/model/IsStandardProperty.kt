/*
 * Reflective handle for RealmSearchFilter.isStandard, whose JVM getter keeps the is prefix as its
 * name; set needs a Boolean and throws when given null or any other type.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object IsStandardProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "isStandard",
    "isStandard()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).isStandard
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).isStandard = value as Boolean
    }
}
