/*
 * Holds one shared 48 dp button height in a companion object.
 */
package de.galtator.app.twoFactor.scan

import androidx.compose.ui.unit.dp

class TextInputDialogConstants {
    companion object {
        val TextButtonHeight = 48.dp
    }
}
