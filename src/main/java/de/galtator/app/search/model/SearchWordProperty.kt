/*
 * Reflective handle that reads and writes RealmSearchFilter.searchWord, which the descriptor
 * declares as a String getter; on both get and set, a receiver that is not a RealmSearchFilter
 * fails its cast and throws.
 */
package de.galtator.app.search.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SearchWordProperty : MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "searchWord",
    "getSearchWord()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as RealmSearchFilter).searchWord
    }

    /**
     * Accepts a String; null throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).searchWord = value as String
    }
}
