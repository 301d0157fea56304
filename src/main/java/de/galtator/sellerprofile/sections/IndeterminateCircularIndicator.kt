package de.galtator.sellerprofile.sections

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable

/**
 * A spinner without progress, in the theme's primary colour.
 */
@Composable
fun IndeterminateCircularIndicator() {
    CircularProgressIndicator()
}
