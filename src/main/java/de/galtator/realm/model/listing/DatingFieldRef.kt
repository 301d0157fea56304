package de.galtator.realm.model.listing

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to the Boolean RealmListingSeller.isDating on a cast receiver.
 */
internal object DatingFieldRef: MutablePropertyReference1Impl(RealmListingSeller::class.java,"isDating","isDating()Z",0) {
        override fun get(receiver: Any?): Any? {
            return  (receiver as RealmListingSeller).isDating
        }
        /**
         * Null or a non-Boolean value throws instead of being stored.
         */
        override fun set(receiver: Any?, value: Any?) {
            (receiver as RealmListingSeller).isDating  = value as Boolean
        }
        
}
