/*
 * Exposes RealmListingSeller.addressAdditional as a mutable property reference whose get and set
 * cast the receiver and access the property directly.
 */
package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object AddressAdditionalFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"addressAdditional","getAddressAdditional()Ljava/lang/String;",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).addressAdditional
        }
        /**
         * Accepts null or a String; any other value type throws ClassCastException.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).addressAdditional  = value as String?
        }
        
}
