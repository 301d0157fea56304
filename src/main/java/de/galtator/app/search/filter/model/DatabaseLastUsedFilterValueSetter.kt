/*
 * Writes one transport value straight into a property of a managed Realm object. It uses the
 * internal RealmObjectHelper, which is why visibility errors are suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.app.search.filter.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

internal class DatabaseLastUsedFilterValueSetter(
    private val obj: RealmObjectReference<*>,
    private val key: PropertyKey
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        // The object and the key are fixed at construction, so each call writes to that same
        // property.
        RealmObjectHelper.setValueTransportByKey(obj, key, realmValue)
    }
}
