package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference that reads and writes the Long RealmListingSeller.customerNumber.
 */
internal object CustomerNumberFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"customerNumber","getCustomerNumber()J",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).customerNumber
        }
        /**
         * Any Number goes through toLong, so Int 7 stores 7L and Double 7.9 stores 7; null throws.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).customerNumber  = (value as Number).toLong()
        }
        
}
