/*
 * Gives a mutable property reference to the searchWord String of a RealmSearchFilter: get returns
 * it, and set replaces it.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object SearchWordProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "searchWord",
    "getSearchWord()Ljava/lang/String;",
    0
) {
    /**
     * The receiver cast throws for any object that is not a RealmSearchFilter.
     */
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).searchWord
    /**
     * Null or any non-String value throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).searchWord = value as String
    }
}
