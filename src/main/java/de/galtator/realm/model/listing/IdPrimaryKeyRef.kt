package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * References the same id property as IdFieldRef, with identical get and set behaviour.
 */
internal object IdPrimaryKeyRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"id","getId()J",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).id
        }
        /**
         * Any Number is converted with toLong, so Int 5 becomes 5L; null throws.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).id  = (value as Number).toLong()
        }
        
}
