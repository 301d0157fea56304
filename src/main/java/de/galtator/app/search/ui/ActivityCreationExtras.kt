/*
 * Yields creation extras for a view model, preferring a supplied producer's result and falling
 * back to the hosting activity's default extras.
 */
package de.galtator.app.search.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        val it = this.extrasProducer
        if (it != null) {
            val extrasProducer = it.invoke()
            if (extrasProducer != null) {
                return extrasProducer
            }
        }
        // requireActivity throws unless the fragment is attached to an activity.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
