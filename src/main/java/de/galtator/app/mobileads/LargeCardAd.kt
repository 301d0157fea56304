/*
 * Renders a Google Mobile Ads native ad as a large Compose card, and a shimmering placeholder of
 * matching size. LargeCardAd draws the card and passes the ad to NativeAdView, whose content is
 * LargeCardAdContent. That content wraps each ad asset (media, icon, headline, body, call to
 * action) in its own asset view, and leaves out any asset the ad returns as null, so the card gets
 * shorter. The placeholder repeats the card's outer padding, width cap and vertical spacing, so
 * the layout shifts little when it is swapped for the loaded ad.
 */
package de.galtator.app.mobileads

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.ads.nativead.NativeAd
import de.galtator.app.R
import de.galtator.app.common.ui.shimmer
import de.galtator.core.ui.theme.ExtendedTheme
import de.galtator.core.ui.theme.getTextAppearanceBody
import de.galtator.core.ui.theme.getTextAppearanceLargeHeadline
import de.galtator.core.ui.theme.getTextButtonAppearance

@Composable
fun LargeCardAd(
    ad: NativeAd,
    modifier: Modifier = Modifier,
) {
    // The two padding calls add up, so the top inset is twice layout_standard while the other
    // sides get it once; the placeholder uses the same chain so both sit at the same offset.
    Card(
        modifier = modifier
            .padding(all = dimensionResource(R.dimen.layout_standard))
            .padding(top = dimensionResource(R.dimen.layout_standard))
            .widthIn(max = CardMaxWidth.dp),
        shape = RoundedCornerShape(dimensionResource(R.dimen.compose_card_corner_radius)),
        colors = CardDefaults.cardColors(
            containerColor = colorResource(R.color.almost_white)
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = dimensionResource(R.dimen.layout_xs)
        )
    ) {
        // The ad is handed to NativeAdView, and the asset views inside LargeCardAdContent are
        // placed within it.
        NativeAdView(ad) {
            LargeCardAdContent(ad)
        }
    }
}

@Composable
fun LargeCardAdPlaceholder(
    modifier: Modifier = Modifier,
) {
    // Dummy content only gives the shimmer the size of a loaded ad
    Column(
        modifier = modifier
            .padding(all = dimensionResource(R.dimen.layout_standard))
            .padding(top = dimensionResource(R.dimen.layout_standard))
            .widthIn(max = CardMaxWidth.dp)
            .shimmer(corner = dimensionResource(R.dimen.compose_card_corner_radius))
    ) {
        // Stands in for the label bar, which is layout_medium tall in LargeCardAdContent.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.layout_medium)))
        // Stands in for the media view with the same 1.91 ratio; at the 500 dp width cap this
        // gives about 262 dp, the media height cap.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(AdMobAspectRatio)
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.layout_medium)))
        // Placeholder headline, allowed two lines like the real headline.
        Text(
            text = "abcdefghijklmnopqrstuvwxyz",
            maxLines = 2,
            style = getTextAppearanceLargeHeadline(),
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.layout_medium)))
        // Placeholder body text, so the shimmer covers about the height of a real body line.
        Text(
            text = "Über 11 Mio Käufer pro Monat warten auf ihre Maschinen",
            style = getTextAppearanceBody(),
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.layout_medium)))
        // Reserves the height of the call-to-action button.
        Spacer(
            modifier = Modifier.height(
                dimensionResource(R.dimen.button_height)
            )
        )
        // Matches the bottom padding under the button in the loaded card.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.layout_standard)))
    }
}

@Composable
internal fun LargeCardAdContent(ad: NativeAd) {
    // Stacks the label bar, the media and then a padded column holding the text assets and the
    // button.
    Column {
        Box(
            modifier = Modifier
                .background(ExtendedTheme.colors.backgroundInverse)
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.layout_medium))
        ) {
            // Label text comes from a string resource and is drawn bold in the inverse colors, so
            // it contrasts with the bar's inverse background.
            Text(
                text = stringResource(R.string.anzeige),
                modifier = Modifier.align(Alignment.Center),
                color = ExtendedTheme.colors.onBackgroundInverse,
                textAlign = TextAlign.Center,
                style = getTextAppearanceBody().copy(fontWeight = FontWeight.Bold)
            )
        }
        // CENTER_INSIDE shrinks the media to fit without cropping; the height cap and aspect ratio
        // stay consistent, since 500 dp / 1.91 ≈ 261.8 dp.
        NativeAdMediaView(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .heightIn(max = MediaMaxHeight.dp)
                .aspectRatio(AdMobAspectRatio),
            scaleType = ImageView.ScaleType.CENTER_INSIDE,
        )
        Column(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.layout_standard))
                .padding(
                    top = dimensionResource(R.dimen.layout_medium),
                    bottom = dimensionResource(R.dimen.layout_standard)
                ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_medium)),
        ) {
            // IntrinsicSize.Min makes the row only as tall as its tallest child needs, and the
            // icon's fillMaxHeight plus 1:1 ratio then make it a square of that height; with a
            // two-line headline, the icon is two lines tall and just as wide.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.layout_small)),
                verticalAlignment = Alignment.Top
            ) {
                // The safe-call chain leaves out the icon if the ad has no icon, no drawable, or
                // no bitmap from it.
                ad.icon?.drawable?.toBitmap()?.also { icon ->
                    NativeAdIconView(
                        modifier = Modifier
                            .fillMaxHeight()
                            .aspectRatio(1f)
                    ) {
                        // fillMaxSize comes first and sets the drawn size; the later 1 dp size
                        // only lowers the intrinsic height it reports, so the headline, not the
                        // bitmap's pixel size, sets the row height.
                        Image(
                            bitmap = icon.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .size(1.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                // Headline is cut to two lines with an ellipsis and is left out when the ad has
                // none.
                ad.headline?.also { headline ->
                    NativeAdHeadlineView {
                        Text(
                            text = headline,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = getTextAppearanceLargeHeadline()
                        )
                    }
                }
            }
            // Body is limited to two lines and is left out when null.
            ad.body?.also { body ->
                NativeAdBodyView {
                    Text(
                        text = body,
                        maxLines = 2,
                        style = getTextAppearanceBody()
                    )
                }
            }
            // The call to action is drawn as a rounded, centered box at least button_height tall,
            // with the same corner radius as the card, inside its asset view.
            ad.callToAction?.also { cta ->
                NativeAdCallToActionView {
                    Box(
                        modifier = Modifier
                            .heightIn(min = dimensionResource(R.dimen.button_height))
                            .fillMaxWidth()
                            .background(
                                MaterialTheme.colorScheme.secondary,
                                RoundedCornerShape(
                                    dimensionResource(R.dimen.compose_card_corner_radius)
                                )
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = cta,
                            color = MaterialTheme.colorScheme.onSecondary,
                            style = getTextButtonAppearance()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Width cap in dp, shared by the card and the placeholder.
 */
private const val CardMaxWidth = 500
/**
 * Media height cap in dp, about the media height at the 500 dp width cap.
 */
private const val MediaMaxHeight = 262
/**
 * Width-to-height ratio used for the media view and its placeholder.
 */
private const val AdMobAspectRatio = 1.91f
