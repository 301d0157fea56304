package de.galtator.sellerprofile.sections

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable

// Content shown inside an AnimatedVisibility of the video section
internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator()
}
