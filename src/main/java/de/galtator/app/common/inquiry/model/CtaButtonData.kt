/*
 * Button model pairing UiText label with integer drawable and color values.
 */
package de.galtator.app.common.inquiry.model

import de.galtator.core.ui.utils.UiText

data class CtaButtonData(
    val text: UiText,
    val drawable: Int,
    val color: Int,
)
