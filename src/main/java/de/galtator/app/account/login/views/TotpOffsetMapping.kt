/*
 * Maps cursor offsets for a code field that shows one extra character after the third; offset 5
 * becomes 6.
 */
package de.galtator.app.account.login.views

import androidx.compose.ui.text.input.OffsetMapping

class TotpOffsetMapping : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int =
        if (offset <= 3) offset else offset + 1

    override fun transformedToOriginal(offset: Int): Int =
        if (offset <= 3) offset else offset - 1
}
