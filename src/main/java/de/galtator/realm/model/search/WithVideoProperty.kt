/*
 * Gives a mutable property reference to the withVideo flag of a RealmSearchFilter.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object WithVideoProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "withVideo",
    "getWithVideo()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).withVideo
    /**
     * Only a non-null Boolean passes the cast, and anything else throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).withVideo = value as Boolean
    }
}
