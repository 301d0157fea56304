package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Handle for modelFilter, a non-null String, so set rejects null and non-strings.
 */
internal object ModelFilterProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "modelFilter",
    "getModelFilter()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).modelFilter
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).modelFilter = value as String
    }
}
