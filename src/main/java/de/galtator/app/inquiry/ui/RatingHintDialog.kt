package de.galtator.app.inquiry.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceBody
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

/**
 * Explains one rating bar: its label as title and its hint as text. The caller owns the
 * visibility state; dismissing or OK sets it to false.
 */
@Composable
fun RatingHintDialog(showHint: MutableState<Boolean>, @StringRes labelRes: Int, @StringRes hintRes: Int) {
    AlertDialog(
        onDismissRequest = { showHint.value = false },
        confirmButton = {
            TextButton(onClick = { showHint.value = false }) {
                Text("OK")
            }
        },
        title = { Text(stringResource(labelRes), style = textAppearanceLargeHeadline) },
        text = { Text(stringResource(hintRes), style = textAppearanceBody) },
        shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
        containerColor = colorResource(R.color.white)
    )
}
