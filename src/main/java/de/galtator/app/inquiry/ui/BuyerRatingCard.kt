/*
 * Shows a buyer rating section: a subheading above a card that stacks four rating bars and an
 * italic footnote. Each bar takes one of the four Float arguments as given, alongside fixed label,
 * end-text, hint and color resources. The outer column spaces the heading from the card, and the
 * inner column spaces the bars inside the card. Every size, color and text is looked up from
 * resources, and the function holds no state of its own.
 */
package de.galtator.app.inquiry.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow

import de.galtator.app.R
import de.galtator.core.ui.theme.textAppearanceFootnote

/**
 * The four scores are passed straight through, with no clamping, scaling or null handling in this
 * function, so each bar receives exactly the value the caller supplies.
 */
@Composable
fun BuyerRatingCard(
    customerType: Float,
    intention: Float,
    inquiryFocus: Float,
    categoryFocus: Float,
) {
    // Standard padding around the whole section and small vertical spacing keep the subheading and
    // the card apart by one small gap.
    Column(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.layout_standard)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
        horizontalAlignment = Alignment.Start
    ) {
        SubHeading(R.string.buyer_rating)
        // Corner radius, container color and elevation all come from resources, so the card's look
        // is changed there rather than in this code.
        Card(
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.compose_card_corner_radius)),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.card_white)
            ),
            elevation = CardDefaults.cardElevation(dimensionResource(R.dimen.compose_card_default_elevation)),

            ) {
            Column(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.layout_medium)),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
                horizontalAlignment = Alignment.Start
            ) {

                // The call order here fixes the on-screen order of the bars: buyer type,
                // intention, inquiry behavior, category focus.
                RatingProgressBar(
                    labelRes = R.string.buyer_type,
                    startTextRes = R.string.buyer_type_dealer,
                    endTextRes = R.string.buyer_type_end_customer,
                    hintRes = R.string.buyer_type_hint,
                    colorRes = R.color.blue_light,
                    progressValue = customerType,
                )

                RatingProgressBar(
                    labelRes = R.string.intention,
                    startTextRes = R.string.intention_information_retrieval,
                    endTextRes = R.string.intention_buying_interest,
                    hintRes = R.string.intention_hint,
                    colorRes = R.color.quantum_purple,
                    progressValue = intention,
                )

                // The inquiryFocus argument feeds the bar built from the inquiry_behavior strings,
                // so the parameter name and the resource names differ.
                RatingProgressBar(
                    labelRes = R.string.inquiry_behavior,
                    startTextRes = R.string.inquiry_behavior_general,
                    endTextRes = R.string.inquiry_behavior_targeted,
                    hintRes = R.string.inquiry_behavior_hint,
                    colorRes = R.color.orange,
                    progressValue = inquiryFocus,
                )

                RatingProgressBar(
                    labelRes = R.string.category_focus,
                    startTextRes = R.string.category_focus_wide,
                    endTextRes = R.string.category_focus_focused,
                    hintRes = R.string.category_focus_hint,
                    colorRes = R.color.green,
                    progressValue = categoryFocus,
                )

                // The footnote sits last, below all four bars, and wraps onto several lines;
                // because no maxLines is set, the ellipsis shows only if the available height cuts
                // the text.
                Text(
                    text = stringResource(R.string.buyer_rating_hint),
                    style = textAppearanceFootnote,
                    fontStyle = FontStyle.Italic,
                    color = colorResource(id = R.color.gray_medium),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = true,
                )
            }
        }
    }
}
