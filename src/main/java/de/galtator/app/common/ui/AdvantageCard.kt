/*
 * Draws a card with an optional centred image, a description in the subheadline style, and a
 * vertical list of bullet points. Each bullet point is an Int passed unchanged to
 * RegistrationAdvantage, which renders it. All padding and gaps come from dimension resources.
 */
package de.galtator.app.common.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.em
import de.galtator.app.R
import de.galtator.app.account.login.views.RegistrationAdvantage
import de.galtator.core.ui.theme.getTextAppearanceSubheadline

@Composable fun AdvantageCard(
    @DrawableRes imageResource: Int? = null, description: String,
    bulletPoints: List<Int> = emptyList()
) {
    Card {
        Column(modifier = Modifier.padding(dimensionResource(R.dimen.layout_medium))) {
            // The image and the spacer below it appear only when a resource is given, so a
            // text-only card starts directly with the description.
            imageResource?.let {
                Image(
                    painter = painterResource(imageResource),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    contentDescription = null
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.layout_standard)))
            }

            Text(
                text = description,
                style = getTextAppearanceSubheadline().copy(
                    lineHeight = 1.25.em
                )
            )

            if (bulletPoints.isNotEmpty()) {
                // This gap is added only when bullets follow, so an empty list leaves no trailing
                // space under the description.
                Spacer(Modifier.height(dimensionResource(R.dimen.layout_standard)))
            }

            // With an empty list this column has no children, so spacedBy adds no space.
            Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small))) {
                bulletPoints.forEach { bulletPoint -> RegistrationAdvantage(bulletPoint) }
            }
        }
    }
}
