package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference for `title`. A receiver that is not a DatabaseLastUsedFilter fails the cast.
 */
internal object DatabaseLastUsedFilterTitleField : MutablePropertyReference1Impl(
    DatabaseLastUsedFilter::class.java, "title", "getTitle()Ljava/lang/String;", 0
) {

    override fun get(receiver: Any?): Any? = (receiver as DatabaseLastUsedFilter).title

    /**
     * As for id and key, a null value fails the non-null String cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as DatabaseLastUsedFilter).title = value as String
    }

}
