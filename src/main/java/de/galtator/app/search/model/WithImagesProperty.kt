/*
 * Reflective handle for the Boolean RealmSearchFilter.withImages, whose descriptor ends in Z; set
 * throws when given null or a value that is not a Boolean.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object WithImagesProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "withImages",
    "getWithImages()Z",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).withImages
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).withImages = value as Boolean
    }
}
