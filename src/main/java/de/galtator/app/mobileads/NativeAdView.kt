package de.galtator.app.mobileads

import android.widget.ImageView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Hosts the asset views of one native ad; the asset composables below are placed inside it. The
 * ads SDK of this build has no native ad view to register the ad with, so this lays out the
 * content only.
 */
@Composable
fun NativeAdView(
    nativeAd: NativeAd,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()
    }
}

/**
 * The media area of the ad. The ads SDK of this build delivers no media content, so it only takes
 * the space its modifier gives it.
 */
@Composable
fun NativeAdMediaView(
    modifier: Modifier = Modifier,
    scaleType: ImageView.ScaleType? = null,
) {
    Box(modifier = modifier)
}

@Composable
fun NativeAdIconView(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()
    }
}

@Composable
fun NativeAdHeadlineView(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()
    }
}

@Composable
fun NativeAdBodyView(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()
    }
}

@Composable
fun NativeAdCallToActionView(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        content()
    }
}
