/*
 * Draws an icon followed by a text label, both tinted from one colour resource, for use inside a
 * button. It emits the Image and Text as siblings with no layout of its own, so the caller's
 * container (a Row in InquirySendButton) decides how they are arranged.
 */
package de.galtator.app.common.inquiry.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import de.galtator.app.R
import de.galtator.core.ui.theme.textButtonAppearance
import de.galtator.core.ui.utils.UiText

@Composable
fun ImageButtonContent(drawable: Int, textResource: UiText, color: Int) {
    // The icon has no content description, so accessibility services skip it and the label text
    // carries the meaning. Its size is fixed to the layout_standard dimension.
    Image(
        imageVector = ImageVector.vectorResource(id = drawable),
        contentDescription = null,
        modifier = Modifier.size(dimensionResource(R.dimen.layout_standard)),
        colorFilter = ColorFilter.tint(colorResource(color))
    )
    // The color parameter is a colour resource id, not a Color, so it is resolved here and for the
    // tint above.
    Text(
        text = textResource.asString(),
        style = textButtonAppearance,
        color = colorResource(color),
    )
}
