package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference that gets and sets RealmListingSeller.faxNumber on a receiver cast to
 * that class.
 */
internal object FaxNumberFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"faxNumber","getFaxNumber()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).faxNumber
        }
        /**
         * Null is stored as is; a non-String value throws ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).faxNumber  = value as String?
        }
        
}
