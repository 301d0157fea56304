/*
 * Shows a fixed onboarding welcome screen: a top-aligned, horizontally centered column holding a
 * large headline, a subtitle and the logo, separated by spacers. It takes no parameters and keeps
 * no state, reading only resources and the theme's text styles.
 */
package de.galtator.app.onboarding.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceHeadline
import de.galtator.core.ui.theme.textAppearanceLargeHeadline

@Composable
fun LandingPage() {
    // sizeIn comes before padding, so the 600 dp cap bounds the whole column and the xxl padding
    // is taken from inside that width on every side.
    Column(
        modifier = Modifier
            .sizeIn(maxWidth = 600.dp)
            .padding(dimensionResource(id = R.dimen.layout_xxl)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer adds to the top padding, so the headline sits two xxl gaps below the
        // column's top edge.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.layout_xxl)))
        Text(
            stringResource(id = R.string.landing_page_headline),
            textAlign = TextAlign.Center,
            style = textAppearanceLargeHeadline
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.layout_standard)))
        // The subtitle resource is a format string; the app title and the marketplace purpose fill
        // its placeholders in that order.
        Text(
            stringResource(
                id =  R.string.landing_page_subtitle,
                stringResource(id = R.string.app_title),
                stringResource(id = R.string.marketplace_purpose)
            ),
            textAlign = TextAlign.Center,
            style = textAppearanceHeadline
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.layout_xxl)))
        // A null contentDescription marks the logo as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = null
        )
    }
}
