/*
 * Hosts the Compose inquiries screen inside a fragment, themed, with the fragment's navigation
 * controller and a view model created by AccountInquiriesViewModel.Factory. On each resume it
 * reads the stored login state and sends a logged-out user to the account overview destination.
 */
package de.galtator.app.inquiry.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.navigation.fragment.findNavController
import de.galtator.app.R
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.inquiry.viewmodels.AccountInquiriesViewModel
import de.galtator.core.ui.theme.AppTheme

class AccountInquiriesFragment : Fragment() {

    val viewModel: AccountInquiriesViewModel by viewModels { AccountInquiriesViewModel.Factory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        AppTheme {
            AccountInquiriesScreen(findNavController(), viewModel)
        }
    }

    override fun onResume() {
        val appContext = requireContext().applicationContext
        // The check runs on every resume, not only on creation, so coming back to this fragment
        // after a logout still redirects. It also runs before super.onResume().
        if (!AppUserDataStore(appContext).isUserLoggedIn()) {
            showLogin()
        }
        super.onResume()
    }

    private fun showLogin() {
        findNavController().navigate(R.id.account_overview)
    }

    companion object {
        const val STARTING_PAGE_INDEX = 1
        const val ARG_CONTACT_ACCESS = "contactAccess"
        const val ARG_MESSAGE = "message"
    }
}
