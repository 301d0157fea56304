package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference that gets and sets RealmListingSeller.email on a receiver cast to
 * that class.
 */
internal object EmailFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"email","getEmail()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).email
        }
        /**
         * Null is stored as is; a non-String value throws ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).email  = value as String?
        }
        
}
