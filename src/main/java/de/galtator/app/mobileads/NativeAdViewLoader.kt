/*
 * Asks an AdViewModel, built with the ad unit ID passed as a creation extra, for its next ad
 * inside a coroutine. It keeps the returned Result in remembered state and picks what to show from
 * that state.
 */
package de.galtator.app.mobileads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.viewmodel.compose.viewModel

import com.google.android.gms.ads.nativead.NativeAd

import de.galtator.app.common.viewmodel.creationExtras

import kotlinx.coroutines.launch

/**
 * Loads an ad and destroys it when the composable is disposed.
 */
@Composable
fun NativeAdViewLoader(
    adUnitId: String = "ca-app-pub-3940256099942544/2247696110",
    loading: @Composable (() -> Unit)? = null,
    content: @Composable (NativeAd) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val vm = viewModel<AdViewModel>(
        factory = AdViewModel.Factory,
        extras = creationExtras { set(AdViewModel.ARG_AD_UNIT_ID, adUnitId) },
    )

    val ad = remember { mutableStateOf<Result<NativeAd>?>(null) }

    // Keyed on Unit, so the request runs once each time this enters composition; a changed
    // adUnitId does not start a new load here.
    DisposableEffect(Unit) {
        val job = coroutineScope.launch {
            ad.value = vm.nextAd()
        }

        onDispose {
            job.cancel()
            // Only a successfully loaded ad is destroyed; a failed Result holds no ad to release.
            ad.value?.getOrNull()?.destroy()
            ad.value = null
        }
    }

    ad.value.let {
        // A failed Result matches neither branch, so nothing is shown, and a null state with no
        // loading slot also shows nothing.
        when {
            it == null && loading != null -> loading()
            it != null && it.isSuccess -> content(it.getOrThrow())
        }
    }
}
