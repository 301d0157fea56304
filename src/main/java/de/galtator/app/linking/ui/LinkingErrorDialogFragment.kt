/*
 * Shows a dialog that offers to open an unhandled link in the browser. The link arrives as a Uri
 * argument under the URI key. Cancel pops the back stack, while the open button reads the argument
 * and hands it to the activity-scoped view model.
 */
package de.galtator.app.linking.ui

import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.galtator.app.AppViewModel
import de.galtator.app.R

class LinkingErrorDialogFragment : DialogFragment() {

    /**
     * Scoped to the host activity, so the browser request reaches the activity's shared instance.
     */
    private val appViewModel: AppViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext(), R.style.Default_Dialog_Style)
            .setTitle(requireContext().getString(R.string.linking_error_headline))
            .setMessage(requireContext().getString(R.string.link_error_description))
            .setNegativeButton(requireContext().getString(R.string.cancel)) { _, _ ->
                findNavController().popBackStack()
            }
            .setPositiveButton(requireContext().getString(R.string.link_error_open_link)) { _, _ ->
                val uri =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // API 33 and later offer the typed lookup, and older versions need the
                        // deprecated untyped one.
                        arguments?.getParcelable(URI, Uri::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        arguments?.getParcelable<Uri>(URI)
                    }
                // Without a Uri argument, the button only closes the dialog.
                uri?.let { appViewModel.openBrowserWith(uri) }
            }
            .create()
    }

    companion object {
        const val TAG = "LinkingErrorDialog"
        const val URI = "LinkingErrorUri"
    }
}
