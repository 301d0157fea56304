/*
 * Bundles the texts and behaviour of a confirm-only dialog that the Show extension renders.
 */
package de.galtator.app.common.view

import de.galtator.core.ui.utils.UiText

data class DialogData(
    val title: UiText,
    val message: UiText,
    val cancelable: Boolean = true,
    val onConfirmation: () -> Unit = {}
)
