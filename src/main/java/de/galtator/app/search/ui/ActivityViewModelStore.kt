/*
 * Returns the hosting activity's view-model store, letting view models be scoped to the activity
 * rather than the fragment.
 */
package de.galtator.app.search.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
