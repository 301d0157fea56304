/*
 * Returns the same wrapped fragment on every call, unchanged.
 */
package de.galtator.app.search.ui

import androidx.fragment.app.Fragment

class ViewModelOwnerFragment(
    private val fragment: Fragment
) : Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return fragment
    }
}
