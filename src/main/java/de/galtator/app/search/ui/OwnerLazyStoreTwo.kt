/*
 * Returns the view-model store of a lazily obtained owner, which is resolved on the first call.
 */
package de.galtator.app.search.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerLazyStoreTwo(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
