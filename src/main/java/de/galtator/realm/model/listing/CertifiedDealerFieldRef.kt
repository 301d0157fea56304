package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to RealmListingSeller.isCertifiedDealer, reading and writing it
 * directly on the cast receiver.
 */
internal object CertifiedDealerFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"isCertifiedDealer","isCertifiedDealer()Z",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).isCertifiedDealer
        }
        /**
         * The value must be a non-null Boolean; null or another type throws.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).isCertifiedDealer  = value as Boolean
        }
        
}
