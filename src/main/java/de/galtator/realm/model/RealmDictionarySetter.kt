/*
 * Replaces a dictionary property of a managed object with the dictionary carried in the
 * constructor's value, using Realm's internal interop API. An instance is built with the target
 * object, property key, update policy and copy cache, and each call clears the native dictionary
 * before refilling it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Replaces the dictionary stored in the property with the given key by the dictionary held in [value].
 */
class RealmDictionarySetter(
    private val obj: RealmObjectReference<BaseRealmObject>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Unit {
    /**
     * The realmValue argument is not read; the new entries come from the value field.
     */
    override fun invoke(realmValue: RealmAny) {
        val nativePointer = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Emptied before putAll so that the stored map ends up with only the entries of value.
        RealmInterop.realm_dictionary_clear(nativePointer)
        val realmMap = realmAnyMapOperator(obj.mediator, obj.owner, nativePointer, false, false)
        // value must be a RealmAny that holds a dictionary, or the cast or asDictionary throws.
        // The shared cache lets objects already copied in the same import be reused.
        realmMap.putAll(
            (value as RealmAny).asDictionary(),
            updatePolicy,
            cache,
        )
    }
}
