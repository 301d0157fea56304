package de.galtator.app.feature.sellerprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content

/**
 * Hosts [SellerProfileScreen] at R.id.seller_profile. The screen takes its view model from the
 * current back stack entry, whose arguments carry sellerId and customerNumber.
 */
class SellerProfileFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        SellerProfileScreen()
    }
}
