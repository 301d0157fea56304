package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference that gets and sets RealmListingSeller.phoneNumber on a receiver cast
 * to that class.
 */
internal object PhoneNumberFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"phoneNumber","getPhoneNumber()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).phoneNumber
        }
        /**
         * Kept as a String, so leading zeros and symbols are preserved; null is stored as is and
         * other types throw.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).phoneNumber  = value as String?
        }
        
}
