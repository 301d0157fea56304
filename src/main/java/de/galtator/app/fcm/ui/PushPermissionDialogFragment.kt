/*
 * Shows the card inside an AlertDialog and reports the user's choice through the activity-scoped
 * PushPermissionDialogViewModel. Activating calls the view model's click listener and then
 * dismisses. Discarding, or any other dismissal, calls onDialogWillDismissed instead, and the
 * activateClicked flag keeps the two paths apart.
 */
package de.galtator.app.fcm.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import de.galtator.app.databinding.MarketingPushPermissionDialogBinding

class PushPermissionDialogFragment : DialogFragment() {

    private val viewModel: PushPermissionDialogViewModel by activityViewModels()

    /**
     * Set before dismiss() in the activate handler so that onDismiss skips the dismissal callback
     * after an activation.
     */
    private var activateClicked = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val binding = MarketingPushPermissionDialogBinding.inflate(layoutInflater)

        activity?.let {
            val builder = AlertDialog.Builder(it)

            builder.setView(binding.root)

            binding.contentView.setActivateListener { view ->
                activateClicked = true
                viewModel.onActivateListener?.onClick(view)
                dismiss()
            }

            binding.contentView.setDiscardListener {
                dismiss()
            }

            return builder.create()

        } ?: throw IllegalStateException("Activity cannot be null")

    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!activateClicked) {
            viewModel.onDialogWillDismissed?.invoke()
        }

        super.onDismiss(dialog)
    }

}
