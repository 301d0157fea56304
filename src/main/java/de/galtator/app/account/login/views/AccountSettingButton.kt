/*
 * Draws two look-alike entries for an account settings screen, each with a resource icon, a label
 * that fills the free width and an optional slot supplied by the caller. AccountSettingButton puts
 * this layout inside a clickable Material3 Button and ends it with a gray chevron.
 * AccountSettingRow draws the same layout as a plain Row that cannot be clicked, on a rounded gray
 * background. Both take string and drawable resource ids and resolve them while composing.
 */
package de.galtator.app.account.login.views

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.app.categories.views.NAVIGATION_ICON_HEIGHT
import de.galtator.app.categories.views.NAVIGATION_ICON_WIDTH
import de.galtator.core.ui.theme.textAppearanceBody

@Composable
fun AccountSettingButton(
    @StringRes text: Int,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    content: @Composable (() -> Unit)? = null
) {
    // The padding comes before the height, so the xs gap is added outside the 48.dp, and the full
    // height is (48 + 2 × xs) dp. A vertical content padding of zero leaves all 48.dp for the
    // icon, label and chevron.
    Button(
        modifier = Modifier
            .padding(vertical = dimensionResource(R.dimen.layout_xs))
            .height(48.dp)
            .fillMaxWidth(),
        onClick = onClick,
        shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(R.color.gray_background),
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer
        ),
        contentPadding = PaddingValues(
            horizontal = dimensionResource(R.dimen.layout_standard),
            vertical = 0.dp
        )
    ) {
        // The end padding is applied after the 36.dp width, so it sits inside that box and the
        // drawn icon gets 36.dp minus layout_standard of width.
        Icon(
            modifier = Modifier
                .width(36.dp)
                .height(18.dp)
                .padding(end = dimensionResource(R.dimen.layout_standard)),
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = "",
        )
        // Giving the label weight 1f inside the button's row pushes any slot content and the
        // chevron to the trailing edge.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(text),
            textAlign = TextAlign.Left,
            style = textAppearanceBody
        )
        // When content is null nothing is drawn here, and the label sits directly against the
        // chevron.
        content?.invoke()
        // The chevron uses the shared navigation icon size, so it matches the arrows drawn
        // elsewhere.
        Icon(
            modifier = Modifier
                .padding(start = dimensionResource(R.dimen.layout_small))
                .height(NAVIGATION_ICON_HEIGHT)
                .width(NAVIGATION_ICON_WIDTH),
            imageVector = ImageVector.vectorResource(R.drawable.chevron_right),
            contentDescription = "",
            tint = colorResource(R.color.gray_light)
        )
    }
}

@Composable
fun AccountSettingRow(
    @StringRes text: Int,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit)? = null
) {
    // The caller's modifier comes first, then the outer xs padding, so the gap between stacked
    // rows stays outside the gray background. The horizontal padding is applied after the
    // background, so it insets the content inside the gray area.
    Row(
        modifier = modifier
            .padding(vertical = dimensionResource(R.dimen.layout_xs))
            .background(
                color = colorResource(R.color.gray_background),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = dimensionResource(R.dimen.layout_standard))
            .height(48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier
                .width(36.dp)
                .height(18.dp)
                .padding(end = dimensionResource(R.dimen.layout_standard)),
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = "",
        )
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(text),
            textAlign = TextAlign.Left,
            style = textAppearanceBody
        )

        // This row has no chevron, so the optional slot is the last item and fills the trailing
        // edge.
        content?.invoke()
    }
}
