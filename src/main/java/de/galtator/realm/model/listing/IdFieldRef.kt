package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference that reads and writes the Long RealmListingSeller.id.
 */
internal object IdFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"id","getId()J",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).id
        }
        /**
         * Any Number is converted with toLong, so Int 5 becomes 5L; a null value throws.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).id  = (value as Number).toLong()
        }
        
}
