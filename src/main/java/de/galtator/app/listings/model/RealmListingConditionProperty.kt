package de.galtator.app.listings.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object RealmListingConditionProperty : MutablePropertyReference1Impl(
    RealmListing::class.java,
    "condition",
    "getCondition()Ljava/lang/String;",
    0
) {
    public override fun get(receiver: Any?): Any? = (receiver as RealmListing).condition
    /**
     * The cast is checked at runtime, so a value that is neither a String nor null throws ClassCastException before the
     * field changes.
     */
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as RealmListing).condition = value as String?
    }
}
