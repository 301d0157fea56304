/*
 * Holds a Realm object reference and a property key number as a function from RealmValue to Unit;
 * the file-level suppression allows calls into Realm internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.galtator.realm.model.listing

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

// Writes a transport value into the given object's column key
class ValueSetter(val `$obj`:RealmObjectReference<*>,val `$key`:Long):(RealmValue)-> kotlin.Unit {
        override fun invoke(realmValue: RealmValue) {
            // Each call wraps the stored Long in a new PropertyKey and passes the value straight
            // through.
            RealmObjectHelper.setValueTransportByKey(`$obj`,PropertyKey(`$key`),realmValue)
        }
        
}
