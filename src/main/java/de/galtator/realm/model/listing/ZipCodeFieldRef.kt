package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference that gets and sets RealmListingSeller.zipCode on a receiver cast to
 * that class.
 */
internal object ZipCodeFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"zipCode","getZipCode()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).zipCode
        }
        /**
         * Kept as a String, so leading zeros survive; other types throw ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).zipCode  = value as String?
        }
        
}
