/*
 * Acts as a mutable property reference to the withImages flag of a RealmSearchFilter.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object WithImagesProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "withImages",
    "getWithImages()Z",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).withImages
    /**
     * A null or non-Boolean value throws, so the flag always holds true or false.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).withImages = value as Boolean
    }
}
