package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to the Boolean RealmListingSeller.isDunning on a cast receiver.
 */
internal object DunningFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"isDunning","isDunning()Z",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).isDunning
        }
        /**
         * Null or a non-Boolean value throws instead of being stored.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).isDunning  = value as Boolean
        }
        
}
