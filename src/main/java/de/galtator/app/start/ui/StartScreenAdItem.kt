/*
 * Shows a native ad as a large card and centres it horizontally using the enclosing column's align
 * modifier.
 */
package de.galtator.app.start.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.google.android.gms.ads.nativead.NativeAd

import de.galtator.app.mobileads.LargeCardAd

@Composable
fun ColumnScope.StartScreenAdItem(ad: NativeAd) {
    LargeCardAd(ad = ad, modifier = Modifier.align(Alignment.CenterHorizontally))
}
