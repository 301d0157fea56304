package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference that reads and writes RealmListingSeller.city on a receiver cast to
 * that class.
 */
internal object CityFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"city","getCity()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).city
        }
        /**
         * Null is stored as is; a non-String value throws ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).city  = value as String?
        }
        
}
