package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference that reads and writes RealmListingSeller.phoneType on the cast
 * receiver.
 */
internal object PhoneTypeFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"phoneType","getPhoneType()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).phoneType
        }
        /**
         * Null is stored as is; a non-String value throws ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).phoneType  = value as String?
        }
        
}
