/*
 * Overwrites a dictionary field, chosen by key, on a managed object with the entries of the stored
 * RealmAny. The native dictionary for the field is looked up, cleared, and then filled through
 * putAll using the supplied update policy and cache.
 */
package de.galtator.realm.model.listing

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.types.RealmAny

class RealmListingSetDictionaryValueOther(
    private val obj: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val dictionaryPointer: NativePointer<RealmMapT> =
            RealmInterop.realm_set_dictionary_zFBQ1b0(obj.objectPointer, key)
        // Without this clear, old entries whose keys are absent from the new value would stay in
        // the dictionary.
        RealmInterop.realm_dictionary_clear(dictionaryPointer)
        realmAnyMapOperator(obj.mediator, obj.owner, dictionaryPointer, false, false).putAll(
            (value as RealmAny).asDictionary(),
            updatePolicy,
            cache
        )
    }
}
