/*
 * Gives a mutable property reference to the manufacturerFilter String of a RealmSearchFilter; get
 * returns the stored String unchanged.
 */
package de.galtator.realm.model.search

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("ClassName")
internal object ManufacturerFilterProperty: MutablePropertyReference1Impl(
    RealmSearchFilter::class.java,
    "manufacturerFilter",
    "getManufacturerFilter()Ljava/lang/String;",
    0
) {
    /**
     * The receiver cast throws for anything that is not a RealmSearchFilter.
     */
    override fun get(receiver: Any?): Any? = (receiver as RealmSearchFilter).manufacturerFilter
    /**
     * Null or any value that is not a String throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmSearchFilter).manufacturerFilter = value as String
    }
}
