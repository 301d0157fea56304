package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Handle for manufacturerFilter; set accepts a String, and null or anything else throws
 * an exception.
 */
internal object ManufacturerFilterProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "manufacturerFilter",
    "getManufacturerFilter()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).manufacturerFilter
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).manufacturerFilter = value as String
    }
}
