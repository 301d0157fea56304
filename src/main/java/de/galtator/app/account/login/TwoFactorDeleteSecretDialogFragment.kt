package de.galtator.app.account.login

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.galtator.app.R

/**
 * Dialog that is shown to the user when they want to delete the current two-factor secret.
 *
 * The fragment uses the [activityViewModels] property delegate to get a [TwoFactorAuthViewModel]
 * which is scoped to the activity. This is used to delete the secret when the user confirms they
 * want it to be gone.
 */
class TwoFactorDeleteSecretDialogFragment : DialogFragment() {

    /**
     * Scoped to the activity, so this is the same instance other fragments of that activity get,
     * and removing the secret here is visible to them.
     */
    private val viewModel: TwoFactorAuthViewModel by activityViewModels { TwoFactorAuthViewModel.Factory }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            MaterialAlertDialogBuilder(requireContext()).apply {
                setTitle(getString(R.string.two_fa_delete_secret_title))
                    .setMessage(getString(R.string.two_fa_delete_secret_message))
                    .setNegativeButton(getString(android.R.string.cancel), null)
                    .setPositiveButton(requireContext().getText(R.string.delete)) { _, _ ->
                        viewModel.removeCurrentSecret()
                        // Pops back to and including account_overview (inclusive = true) before it is
                        // opened again, so screens opened after it are dropped from the back stack.
                        val options = NavOptions.Builder().setPopUpTo(R.id.account_overview, true).build()
                        findNavController().navigate(R.id.account_overview, null, options)
                    }
            }.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
