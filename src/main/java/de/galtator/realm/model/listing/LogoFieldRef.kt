package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference that reads and writes RealmListingSeller.logo on a receiver cast to
 * that class.
 */
internal object LogoFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"logo","getLogo()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).logo
        }
        /**
         * Null is stored as is; a non-String value throws ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).logo  = value as String?
        }
        
}
