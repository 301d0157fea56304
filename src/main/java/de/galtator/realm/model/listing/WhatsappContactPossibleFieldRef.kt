package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to RealmListingSeller.whatsappContactPossible, a Boolean read and
 * written on the cast receiver.
 */
internal object WhatsappContactPossibleFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"whatsappContactPossible","getWhatsappContactPossible()Z",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).whatsappContactPossible
        }
        /**
         * Null or a non-Boolean value throws instead of being stored.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).whatsappContactPossible  = value as Boolean
        }
        
}
