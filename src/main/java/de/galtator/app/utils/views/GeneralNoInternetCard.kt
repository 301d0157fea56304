/*
 * Embeds a view-based no-internet card, inflated through view binding, in Compose at full width.
 */
package de.galtator.app.utils.views

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import de.galtator.app.databinding.GeneralNoInternetCardBinding

@Composable
fun GeneralNoInternetCard(
    onReload: () -> Unit,
    modifier: Modifier,
) {
    AndroidViewBinding(
        GeneralNoInternetCardBinding::inflate,
        modifier = modifier.fillMaxWidth(),
    ) {
        // The update block can run again on recomposition, so the listener picks up the current
        // onReload and the error view is kept visible.
        cardReloadButton.setOnClickListener { onReload() }
        errorView.visibility = View.VISIBLE
    }
}
