/*
 * A singleton (View) -> binding function that binds an already-inflated view to
 * FragmentListingListBinding, for APIs that expect a function value.
 */
package de.galtator.app.search.ui

import android.view.View

import de.galtator.app.databinding.FragmentListingListBinding

internal object ListingListBinder : (View) -> FragmentListingListBinding {
    override fun invoke(p1: View): FragmentListingListBinding {
        return FragmentListingListBinding.bind(p1)
    }
}
