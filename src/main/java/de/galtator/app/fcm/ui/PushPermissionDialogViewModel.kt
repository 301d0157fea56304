/*
 * Holds the dialog's optional callbacks, shared with the fragment through the activity scope.
 */
package de.galtator.app.fcm.ui

import android.view.View
import androidx.lifecycle.ViewModel

class PushPermissionDialogViewModel : ViewModel() {

    var onActivateListener: View.OnClickListener? = null

    var onDialogWillDismissed: (() -> Unit)? = null

}
