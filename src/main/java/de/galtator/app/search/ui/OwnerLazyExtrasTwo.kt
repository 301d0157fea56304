/*
 * Resolves creation extras for a view model bound to a lazily obtained owner. A supplied
 * producer's non-null result is returned first, then the owner's default extras.
 */
package de.galtator.app.search.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerLazyExtrasTwo(
    private val extrasProducer: Function0<CreationExtras>?,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        val it = this.extrasProducer
        if (it != null) {
            val extrasProducer = it.invoke()
            if (extrasProducer != null) {
                return extrasProducer
            }
        }
        // Reading owner.value resolves the lazy owner on first use; an owner without a default
        // factory falls through to empty extras.
        var hasDefaultViewModelProviderFactory =
            owner.value as? HasDefaultViewModelProviderFactory
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
        }
        // Reached when there is no producer result and the owner has no default extras.
        return CreationExtras.Empty
    }
}
