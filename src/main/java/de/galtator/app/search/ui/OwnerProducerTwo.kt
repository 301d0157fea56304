/*
 * Casts the producer's result to a view-model store owner; null or any other type makes the cast
 * throw.
 */
package de.galtator.app.search.ui

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerTwo(
    private val ownerProducer: Function0<Any?>
) : Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
