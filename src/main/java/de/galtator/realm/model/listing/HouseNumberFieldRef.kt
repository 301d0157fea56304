package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to RealmListingSeller.houseNumber, reading and writing it on the cast
 * receiver.
 */
internal object HouseNumberFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"houseNumber","getHouseNumber()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).houseNumber
        }
        /**
         * Kept as a String, so a value such as 12a fits; non-String values throw
         * ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).houseNumber  = value as String?
        }
        
}
