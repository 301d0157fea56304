package de.galtator.app.account

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment whose view is Compose content (subclasses return `content { }` from
 * onCreateView). Its own window is transparent and fills the screen, so only what the content
 * draws (a bottom sheet, say) shows.
 */
abstract class ComposableDialogFragment : DialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
