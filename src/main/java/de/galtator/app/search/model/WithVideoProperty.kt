/*
 * Reflective handle for the Boolean RealmSearchFilter.withVideo, whose descriptor ends in Z; set
 * throws when given null or a value that is not a Boolean.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object WithVideoProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "withVideo",
    "getWithVideo()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).withVideo
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).withVideo = value as Boolean
    }
}
