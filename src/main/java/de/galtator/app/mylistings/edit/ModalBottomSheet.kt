/*
 * Shows a bottom sheet with a camera option and a gallery option. A tap on either one is forwarded
 * to the delegate, and the sheet then closes. The caller sets the delegate before showing the
 * sheet. The delegate is cleared in onDestroy.
 */
package de.galtator.app.mylistings.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.galtator.app.R

class ModalBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "ModalBottomSheet"
    }

    var delegate: ModalBottomSheetDelegate? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.item_bottom_sheet_camera, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val camera = view.findViewById<LinearLayout>(R.id.camera)
        val gallery = view.findViewById<LinearLayout>(R.id.gallery)
        // The safe calls skip an option whose view is missing from the layout. The delegate is
        // told before dismiss runs.
        camera?.setOnClickListener {
            delegate?.onOpenCamera()
            dismiss()
        }
        gallery?.setOnClickListener {
            delegate?.onOpenPhotoLibrary()
            dismiss()
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        // Clears the reference so the destroyed sheet no longer points at its caller.
        delegate = null
        super.onDestroy()
    }

    interface ModalBottomSheetDelegate {

        fun onOpenCamera()
        fun onOpenPhotoLibrary()
    }
}
